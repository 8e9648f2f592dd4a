/*
 * Exercises the settings form. It must show the saved settings, save valid edits (trimming the
 * number of targets) so the next launch loads them, and go back to TestReaccion. Each invalid
 * field must produce exactly one toast naming the first bad field. A failed save must vibrate and
 * leave the settings file byte for byte as it was.
 */
package renvovik.app.FencingTest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.widget.RadioButton;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFormTest {

    /**
     * Replaces the text of the form's field with the given id.
     */
    private static void set(PantallaConfiguraciones form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    @Test
    public void formShowsSavedSettingsAndSavesValidChangesForTheNextLaunch() throws Exception {
        // Setting 99 in memory before the form opens shows that the form displays the saved 7, not
        // the field's current value.
        App.saveRound(5, 7, 3, 1.5);
        Settings.openTargets = 99;
        PantallaConfiguraciones form = Robolectric.setupActivity(PantallaConfiguraciones.class);

        assertEquals("Tirador", ResultsScreenTest.text(form, R.id.usuarioedit));
        assertEquals("7", ResultsScreenTest.text(form, R.id.numerodianasedit));
        // With geometry 5 saved, the first radio button is checked. Choosing radio1 later saves
        // geometry 9.
        assertTrue(((RadioButton) form.findViewById(R.id.radio0)).isChecked());

        set(form, R.id.usuarioedit, "Sable22");
        set(form, R.id.numerodianasedit, "15 ");
        set(form, R.id.valoresdianas, "9, 8, 7, 6, 5,");
        // Values are saved exactly as typed, spaces included, on the fourth line of the file.
        form.findViewById(R.id.Bguardarconfig).performClick();
        assertEquals(form.getString(R.string.savedOk), ShadowToast.getTextOfLatestToast());
        assertEquals("9, 8, 7, 6, 5,", Files.readAllLines(App.file(".testConfigggu").toPath()).get(3));
        set(form, R.id.valoresdianas, "1,2,3,4,5,6,7,8,9,");
        form.findViewById(R.id.radio1).performClick();
        form.findViewById(R.id.Bguardarconfig).performClick();
        assertEquals(form.getString(R.string.savedOk), ShadowToast.getTextOfLatestToast());
        List<String> lines = Files.readAllLines(App.file(".testConfigggu").toPath());
        assertEquals(List.of("Sable22", "true", "9"), lines.subList(0, 3));
        // The trailing space in "15 " is trimmed before the value is saved.
        assertEquals("15", lines.get(6));

        // Setting 1 in memory before a fresh launch shows that the launch loads 15 from the file.
        Settings.openTargets = 1;
        App.frame(App.launch());
        assertEquals("Sable22", Settings.userName);
        assertEquals(9, Settings.targetGeometry);
        assertEquals(15, Settings.openTargets);

        // Back from the form starts TestReaccion and finishes the form.
        App.back(form);
        assertEquals(TestReaccion.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertTrue(form.isFinishing());
    }

    @Test
    public void saveShowsOneMessageForTheFirstBadFieldAndSavesNothing() throws Exception {
        App.saveRound(5, 7, 3, 1.5);
        Path config = App.file(".testConfigggu").toPath();
        byte[] saved = Files.readAllBytes(config);
        PantallaConfiguraciones form = Robolectric.setupActivity(PantallaConfiguraciones.class);
        set(form, R.id.probPuntosDobles, "0.5");

        // Each row gives a field id, a bad text and the message expected for it.
        Object[][] cases = {
            {R.id.usuarioedit, "", R.string.userNameEmpty},
            {R.id.usuarioedit, "Ana", R.string.userNameLengthError},
            {R.id.usuarioedit, "Tira dor", R.string.userNameInvalidChar},
            {R.id.valoresdianas, "1,2,3,", R.string.targetValorsError},
            {R.id.valoresdianas, "1,2,x,4,5,6,", R.string.invalidTargetsValorNumberFormat},
            {R.id.valoresdianas, "10,20,30,40", R.string.notEnoughTargetValors},
            {R.id.numerodianasedit, "", R.string.targetsToOpenEmpty},
            {R.id.numerodianasedit, "0", R.string.targetsToOpenEmptyNotPositive},
            {R.id.tiempoesperaedit, "-1", R.string.timeMaxOpenWaitNotPositive},
            {R.id.probPuntosDobles, "1.5", R.string.ProbDoublePointTargetRange},
            {R.id.probPuntosTriples, "0.9", R.string.ProbTriplePlusDouble},
            {R.id.nummaxdedianasenpantalla, "6", R.string.NumMaxTargetsOnScreenNotValid},
            {R.id.nummaxdianascombinacion, "1", R.string.NumMaxSimulTargetsNotValid},
            {R.id.tiempocierredianasedit, "pronto", R.string.NumericFormatIncorrect},
        };
        // Each case breaks one field, saves, expects exactly one new toast with that case's
        // message, and then restores the field's earlier text. The next case therefore has only
        // one bad field.
        for (Object[] bad : cases) {
            TextView field = form.findViewById((Integer) bad[0]);
            String good = field.getText().toString();
            field.setText((String) bad[1]);
            int shown = ShadowToast.shownToastCount();
            form.findViewById(R.id.Bguardarconfig).performClick();
            assertEquals(shown + 1, ShadowToast.shownToastCount());
            assertEquals(form.getString((Integer) bad[2]), ShadowToast.getTextOfLatestToast());
            field.setText(good);
        }
        set(form, R.id.valoresdianas, "10,20,30,40,50,");
        form.findViewById(R.id.radio1).performClick();
        form.findViewById(R.id.Bguardarconfig).performClick();
        assertEquals(form.getString(R.string.notEnoughTargetValors), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf((Vibrator) form.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // None of the failed saves may change the file read before the form opened.
        assertArrayEquals(saved, Files.readAllBytes(config));
    }
}
