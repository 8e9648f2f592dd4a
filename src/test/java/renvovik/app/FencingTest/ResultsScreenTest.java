/*
 * Builds a one-hit Results, opens PantallaResultados with it and checks the figures shown. It then
 * checks saving: a failed write shows an error toast, a good one writes the results and then the
 * settings used to the user's text file, and a further save is refused and leaves the file
 * unchanged. Last, it checks that back does nothing at first and, once the clock has advanced 1500
 * ms, starts TestReaccion and finishes.
 */
package renvovik.app.FencingTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultsScreenTest {

    @Test
    public void showsResultsSavesThemOnceWithTheSettingsAndLeavesAfterADelay() throws Exception {
        Results results = new Results();
        results.addHit();
        results.addPoints(4);
        results.addReactionTime(1234);
        results.addFailedHit();
        results.addFailedTarget();
        // One hit plus one lost target makes the total 2; one hit out of two touches gives a
        // precision of 0.5.
        results.updateTotals();
        Settings.userName = "Tirador";
        Settings.openTargets = 7;
        Intent intent = new Intent().putExtra("usuario", "Tirador").putExtra("resultados", results);
        PantallaResultados activity = Robolectric.buildActivity(PantallaResultados.class, intent).setup().get();

        assertEquals("Tirador", text(activity, R.id.usuarioresultado));
        assertEquals("4", text(activity, R.id.puntos));
        // 1234 ms is 1.234 s, and with a single hit the maximum and the mean are both that value.
        assertEquals("1.234", text(activity, R.id.tmpreaccionmax));
        assertEquals("1.234", text(activity, R.id.tmpreaccionmed));
        assertEquals("0.500", text(activity, R.id.precision));
        assertEquals("2", text(activity, R.id.numdianastotales));

        File blocked = App.file("Tirador.txt");
        // A directory carrying the export file's name makes the append open fail, so the error
        // path runs.
        assertTrue(blocked.mkdir());
        activity.findViewById(R.id.Bguardar).performClick();
        assertEquals("Error al guardar los cambios", ShadowToast.getTextOfLatestToast());
        // delete succeeds only on an empty directory, which shows that the failed save wrote
        // nothing into it.
        assertTrue(blocked.delete());
        activity.findViewById(R.id.Bguardar).performClick();
        assertEquals("Cambios Guardados Correctamente", ShadowToast.getTextOfLatestToast());
        List<String> lines = Files.readAllLines(App.file("Tirador.txt").toPath());
        // Each value sits on the line after its label, so the test looks up the label and reads
        // the next line.
        int points = lines.indexOf(activity.getString(R.string.points));
        assertEquals("4", lines.get(points + 1));
        assertEquals("0.500", lines.get(lines.indexOf(activity.getString(R.string.precision)) + 1));
        int settings = lines.indexOf("* Configuracion Usada");
        assertTrue(settings > points);
        assertEquals("7", lines.get(lines.indexOf("Num de Dianas a Abrir") + 1));

        activity.findViewById(R.id.Bguardar).performClick();
        assertEquals("Los cambios ya fueron guardados", ShadowToast.getTextOfLatestToast());
        assertEquals(lines, Files.readAllLines(App.file("Tirador.txt").toPath()));

        // back returns true here, yet nothing starts and the activity stays open until the delay
        // has passed.
        assertTrue(App.back(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500));
        App.back(activity);
        assertEquals(TestReaccion.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
