/*
 * Opens the help activity and checks that its text starts with the test's title and mentions both
 * the settings heading in upper case and the definition of precision. It then checks that back
 * starts TestReaccion and finishes the help activity.
 */
package renvovik.app.FencingTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void showsTheHelpTextAndBackReturnsToTheApp() {
        PantallaAyuda activity = Robolectric.setupActivity(PantallaAyuda.class);

        String help = ResultsScreenTest.text(activity, R.id.ayudatext);
        assertTrue(help.startsWith("TEST DE REACCIÓN PARA ESGRIMISTAS\n"));
        assertTrue(help.contains("Configuración".toUpperCase()));
        assertTrue(help.contains("la precisión (aciertos entre todos los toques)"));

        assertTrue(App.back(activity));
        assertEquals(TestReaccion.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
