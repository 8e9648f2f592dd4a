/*
 * Checks the Settings file round trip. A 16-line file must load into the static fields in order,
 * and saving with an empty name must rewrite it line for line. Saving with a file name must write
 * a labelled export instead. Target values are read as 1-based comma entries. A short file must
 * set loadError without throwing, and the next save must clear it.
 */
package renvovik.app.FencingTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import renvovik.app.impl.AndroidFileStore;

@RunWith(RobolectricTestRunner.class)
public class SettingsFileTest {

    @Test
    public void saveLoadExportAndTargetValues() throws Exception {
        AndroidFileStore files = new AndroidFileStore(null);
        // This file is the one that load and save use when given an empty name.
        Path config = App.file(".testConfigggu").toPath();
        // One line per setting, in the order the assertions below read them. The two trailing
        // empty lines are part of the exact round trip.
        List<String> lines = List.of("Florete", "false", "9", "3,1,4,1,5,9,2,6,5,", "false", "false",
                "30", "2.5", "0.75", "0.3", "0.15", "6", "0.4", "5", "", "");
        Files.write(config, lines);
        Settings.load(files, "");

        assertFalse(Settings.loadError);
        assertEquals("Florete", Settings.userName);
        assertFalse(Settings.soundEnabled);
        assertEquals(9, Settings.targetGeometry);
        assertEquals("3,1,4,1,5,9,2,6,5,", Settings.targetValues);
        assertFalse(Settings.showValuesPrepared);
        assertFalse(Settings.showPointsOnClose);
        assertEquals(30, Settings.openTargets);
        assertEquals(2.5, Settings.maxOpenWait, 0);
        assertEquals(0.75, Settings.closeTime, 0);
        assertEquals(0.3, Settings.doubleProb, 0);
        assertEquals(0.15, Settings.tripleProb, 0);
        assertEquals(6, Settings.maxOnScreen);
        assertEquals(0.4, Settings.simultaneousProb, 0);
        assertEquals(5, Settings.maxSimultaneous);

        // Deleting the file first shows that save writes the whole file anew rather than leaving
        // the old one in place.
        Files.delete(config);
        Settings.save(files, "");
        assertEquals(lines, Files.readAllLines(config));
        // A non-empty name produces an export: a header line, a blank line, then label and value
        // pairs.
        Settings.save(files, "Florete.txt");

        List<String> export = Files.readAllLines(App.file("Florete.txt").toPath());
        assertEquals(List.of("* Configuracion Usada", "", "Usuario", "Florete", "Sonido", "false",
                "Geometría de Dianas", "9"), export.subList(0, 8));
        // The value is the line that follows its label.
        assertEquals("5", export.get(export.indexOf("Num Max de Dianas Simultáneas") + 1));

        // Indexes are 1-based: in "3,1,4,1,5,9,2,6,5," index 1 gives 3, index 6 gives 9 and index
        // 9 gives 5.
        assertEquals(3, Settings.getTargetValue(1));
        assertEquals(9, Settings.getTargetValue(6));
        assertEquals(5, Settings.getTargetValue(9));
        // Spaces around entries are trimmed, so index 2 gives 8.
        Settings.targetValues = " 7, 8 ,";
        assertEquals(8, Settings.getTargetValue(2));
        // An empty list gives 1. With "4,5", only index 1 gives 4, and indexes 2 and 3 both give
        // 1.
        Settings.targetValues = "";
        assertEquals(1, Settings.getTargetValue(1));
        Settings.targetValues = "4,5";
        assertEquals(4, Settings.getTargetValue(1));
        assertEquals(1, Settings.getTargetValue(2));
        assertEquals(1, Settings.getTargetValue(3));

        /* A file cut short: the load fails without a crash, and the next good save says so. */
        Files.write(config, lines.subList(0, 8));
        Settings.load(files, "");
        assertTrue(Settings.loadError);
        Settings.save(files, "");
        assertFalse(Settings.loadError);
    }
}
