package renvovik.app.FencingTest;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host: launches TestReaccion, runs frames until the main menu shows, and
 * writes what the screen shows to target/screen.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestReaccion activity = App.launch();
        Bitmap screen = App.frame(activity);
        // The first screen may not be the main menu, so up to ten more frames are run.
        for (int i = 0; i < 10 && !(activity.getCurrentScreen() instanceof MainMenuScreen); i++)
            screen = App.frame(activity);
        assertTrue(activity.getCurrentScreen() instanceof MainMenuScreen);
        // One more frame once the menu is current, so the image shows it drawn.
        screen = App.frame(activity);
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + activity.getCurrentScreen().getName() + " written to target/screen.png");
    }
}
