/*
 * Exercises the main menu through real touches and keys. Touches away from the three label bands
 * do nothing, while a touch on a band creates .msschema and shows the dont_allow toast without
 * changing screen or starting an activity, on a first launch and on a later one. A second test
 * checks that the options menu holds one exit item that finishes the activity, and that back on
 * the menu finishes it too.
 */
package renvovik.app.FencingTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /* The middle of each label's band, in frame-buffer coordinates. */
    private static final int[] BAND_Y = {475, 524, 573};

    @Test
    public void labelTouchesMeetTheLicenceBlockOnEveryLaunch() {
        TestReaccion activity = App.launch();
        App.frame(activity);
        String dontAllow = activity.getString(R.string.dont_allow);

        // The first touch is at the first band's height but far right of the label column at x =
        // 200; the second is below all three bands.
        App.touch(activity, 600, 475);
        App.touch(activity, 200, 700);
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(App.file(".msschema").exists());

        App.touch(activity, 200, BAND_Y[0]);
        assertTrue(App.file(".msschema").exists());
        assertEquals(dontAllow, ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getCurrentScreen() instanceof MainMenuScreen);
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.finish();

        // The second launch starts with .msschema already present, and every band must still end
        // in the same toast.
        TestReaccion later = App.launch();
        App.frame(later);
        for (int y : BAND_Y) {
            int shown = ShadowToast.shownToastCount();
            App.touch(later, 200, y);
            assertTrue(ShadowToast.shownToastCount() > shown);
            assertEquals(dontAllow, ShadowToast.getTextOfLatestToast());
        }
        assertTrue(later.getCurrentScreen() instanceof MainMenuScreen);
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void optionsMenuExitsAndBackClosesTheApp() {
        TestReaccion activity = App.launch();
        App.frame(activity);
        View window = activity.getWindow().getDecorView();
        // A down and an up of the menu key open the options menu, as the window would.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(1, menu.size());
        assertEquals("Salir a Android", menu.getItem(0).getTitle());
        assertTrue(activity.onOptionsItemSelected(menu.getItem(0)));
        assertTrue(activity.isFinishing());

        TestReaccion other = App.launch();
        App.frame(other);
        assertTrue(App.back(other));
        assertTrue(other.isFinishing());
    }
}
