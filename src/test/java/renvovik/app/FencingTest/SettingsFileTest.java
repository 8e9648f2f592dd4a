package renvovik.app.FencingTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.file.Files;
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
        Settings.userName = "Florete";
        Settings.soundEnabled = false;
        Settings.targetGeometry = 9;
        Settings.targetValues = "3,1,4,1,5,9,2,6,5,";
        Settings.showValuesPrepared = false;
        Settings.showPointsOnClose = false;
        Settings.openTargets = 30;
        Settings.maxOpenWait = 2.5;
        Settings.closeTime = 0.75;
        Settings.doubleProb = 0.3;
        Settings.tripleProb = 0.15;
        Settings.maxOnScreen = 6;
        Settings.simultaneousProb = 0.4;
        Settings.maxSimultaneous = 5;
        Settings.save(files, "");
        Settings.save(files, "Florete.txt");

        Settings.userName = "otro";
        Settings.soundEnabled = true;
        Settings.targetGeometry = 5;
        Settings.targetValues = "";
        Settings.showValuesPrepared = true;
        Settings.showPointsOnClose = true;
        Settings.openTargets = 1;
        Settings.maxOpenWait = 0;
        Settings.closeTime = 0;
        Settings.doubleProb = 0;
        Settings.tripleProb = 0;
        Settings.maxOnScreen = 1;
        Settings.simultaneousProb = 0;
        Settings.maxSimultaneous = 2;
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

        List<String> export = Files.readAllLines(App.file("Florete.txt").toPath());
        assertEquals(List.of("* Configuracion Usada", "", "Usuario", "Florete", "Sonido", "false",
                "Geometría de Dianas", "9"), export.subList(0, 8));
        assertEquals("5", export.get(export.indexOf("Num Max de Dianas Simultáneas") + 1));

        assertEquals(3, Settings.getTargetValue(1));
        assertEquals(9, Settings.getTargetValue(6));
        assertEquals(5, Settings.getTargetValue(9));
        Settings.targetValues = " 7, 8 ,";
        assertEquals(8, Settings.getTargetValue(2));
        Settings.targetValues = "";
        assertEquals(1, Settings.getTargetValue(1));
    }
}
