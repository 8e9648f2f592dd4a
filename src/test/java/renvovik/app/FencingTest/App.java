/*
 * Test helper that drives the app through its Android entry points under Robolectric. It launches
 * TestReaccion and forces a frame by drawing the window, which makes the render view run one
 * update and one present. It delivers touches and the back key the way the system would. It also
 * writes a round's settings through Settings.save, finds round threads that outlive a short wait,
 * and locates files under external storage where AndroidFileStore keeps them.
 */
package renvovik.app.FencingTest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import renvovik.app.impl.AndroidFileStore;

/** Drives the app as its host does: launches, frames drawn through the window, touches, keys. */
final class App {

    static ActivityController<TestReaccion> launch(Intent intent) {
        // setup runs create, start and resume, so the render view is already marked running.
        ActivityController<TestReaccion> controller =
                Robolectric.buildActivity(TestReaccion.class, intent).setup();
        // Idling the main looper runs anything posted during startup before the test inspects the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static TestReaccion launch() {
        return launch(new Intent()).get();
    }

    static TestReaccion launchTest() {
        return launch(new Intent().putExtra("pantalla", "PantallaTest")).get();
    }

    /** One frame of the game loop, as the window draws it. */
    static Bitmap frame(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the decor view calls AndroidRenderView.onDraw, which is one game-loop frame.
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Touches the window at frame-buffer coordinates (800x1280), then runs a frame. */
    static void touch(Activity activity, int x, int y) {
        View view = activity.getWindow().getDecorView();
        // This inverts AndroidInput's scaling: on a 400-pixel-wide view, x = 200 becomes 100, and
        // AndroidInput scales it back to 200.
        float vx = x * view.getWidth() / 800f, vy = y * view.getHeight() / 1280f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, vx, vy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, vx, vy, 0));
        // The frame runs after both events are queued, so the screen sees the press and the
        // release in one batch.
        frame(activity);
    }

    static boolean back(Activity activity) {
        // Calls onKeyDown directly and returns whether the activity handled the key.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Saves a round's settings to the settings file, as the settings form does. */
    static void saveRound(int geometry, int openTargets, int maxOnScreen, double closeTime) {
        Settings.userName = "Tirador";
        Settings.targetGeometry = geometry;
        Settings.targetValues = "1,2,3,4,5,6,7,8,9,";
        Settings.openTargets = openTargets;
        Settings.maxOpenWait = 0;
        Settings.closeTime = closeTime;
        Settings.doubleProb = 0;
        Settings.tripleProb = 0;
        Settings.maxOnScreen = maxOnScreen;
        Settings.save(new AndroidFileStore(null), "");
    }

    /** The round's threads still running. */
    static List<Thread> roundThreads() throws InterruptedException {
        List<Thread> running = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof StimulusThread || thread instanceof TimeoutThread) {
                // Each thread gets up to three seconds to end; only threads still alive after
                // their wait are returned.
                thread.join(3000);
                if (thread.isAlive())
                    running.add(thread);
            }
        }
        return running;
    }

    static File file(String name) {
        // Uses the same base directory as AndroidFileStore, so tests can read what the app wrote.
        return new File(Environment.getExternalStorageDirectory(), name);
    }
}
