/*
 * Checks that settings persist across launches. The first launch shows MainMenuScreen, loads
 * sprites and sounds, and writes the sixteen default lines to .testConfigggu. After the test edits
 * four of those lines, a second launch loads them into Settings and leaves the file as edited.
 */
package renvovik.app.FencingTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchWritesDefaultsAndLaterLaunchLoadsSavedSettings() throws Exception {
        TestReaccion activity = App.launch();
        App.frame(activity);

        assertTrue(activity.getCurrentScreen() instanceof MainMenuScreen);
        assertNotNull(SpriteBank.fondoPortada);
        assertNotNull(SpriteBank.aplausos);
        Path config = App.file(".testConfigggu").toPath();
        List<String> lines = Files.readAllLines(config);
        assertEquals(Arrays.asList("ninguno", "true", "5", "1,1,1,1,1,1,1,1,1,", "true", "true", "12",
                "3.0", "1.5", "0.2", "0.1", "4", "0.5", "3", "", ""), lines);

        // Indexes 0, 2, 6 and 8 hold the user name, target geometry, open-target count and close
        // time, as the assertions after the relaunch confirm.
        lines.set(0, "Tirador");
        lines.set(2, "9");
        lines.set(6, "20");
        lines.set(8, "0.8");
        Files.write(config, lines);
        activity.finish();

        TestReaccion later = App.launch();
        App.frame(later);

        assertTrue(later.getCurrentScreen() instanceof MainMenuScreen);
        assertEquals("Tirador", Settings.userName);
        assertEquals(9, Settings.targetGeometry);
        assertEquals(20, Settings.openTargets);
        assertEquals(0.8, Settings.closeTime, 0);
        assertEquals(lines, Files.readAllLines(config));
    }
}
