/*
 * Drives whole reaction rounds through the TestReaccion activity under Robolectric. A round starts
 * with a touch away from any target. A stimulus thread then opens targets, and the tests wait for
 * them by polling the pool. Reaction times and timeouts are set by advancing the shadow system
 * clock before each touch. The tests cover scoring and the hand-off to the results screen, back
 * and pause while a round runs, the single-simultaneous setting, and timeouts whose length depends
 * on a target's variant.
 */
package renvovik.app.FencingTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundTest {

    /**
     * A screen point that no target covers. It is read as the background colour, and touching it
     * either starts a round or counts as a miss.
     */
    private static final int NOWHERE_X = 700, NOWHERE_Y = 1200;

    /**
     * Targets open on another thread, so this polls every slot up to 1000 times with a 5 ms real
     * sleep, about 5 s in all. It returns the first active animation and fails the test if none
     * opens.
     */
    private static TargetAnimation waitForOpen(TargetPool pool) throws InterruptedException {
        for (int wait = 0; wait < 1000; wait++) {
            for (int i = 0; i < pool.size(); i++)
                if (pool.getAnimation(i).isActive())
                    return pool.getAnimation(i);
            Thread.sleep(5);
        }
        throw new AssertionError("no target opened");
    }

    private static void touchTarget(TestReaccion activity, TargetAnimation animation) {
        // The offsets 29 and 32 are half of the 58x64 target box, so the touch lands at the
        // target's centre.
        App.touch(activity, animation.getTarget().getX() + 29, animation.getTarget().getY() + 32);
    }

    @Test
    public void roundOpensScoresClosesAndEndsOnResults() throws Exception {
        // The same round runs for both the 5-target and the 9-target layout. The pool size must
        // equal the geometry.
        for (int geometry : new int[] {5, 9}) {
            App.saveRound(geometry, 3, 1, 1.0);
            TestReaccion activity = App.launchTest();
            App.frame(activity);
            PantallaTest screen = (PantallaTest) activity.getCurrentScreen();
            TargetPool pool = screen.getReactionTargets().getTargets();
            assertEquals(geometry, pool.size());

            /* Prepared: closed targets drawn, each value beside its target, nothing opens. */
            Bitmap frame = activity.getGraphics().getFrameBuffer();
            Target first = pool.getAnimation(0).getTarget();
            // The target's centre must differ from the background. A white pixel in the 50x64
            // strip just right of the 58-pixel-wide target is taken as its drawn value.
            int background = frame.getPixel(NOWHERE_X, NOWHERE_Y);
            assertNotEquals(background, frame.getPixel(first.getX() + 29, first.getY() + 32));
            assertTrue(hasWhite(frame, first.getX() + 58, first.getY(), 50, 64));
            // After 100 ms with no touch, the stimulus thread has not started and target 0 is
            // still closed, so the round waits for the first touch.
            Thread.sleep(100);
            assertFalse(screen.getStimulusThread().isAlive());
            assertFalse(pool.getAnimation(0).isActive());

            App.touch(activity, NOWHERE_X, NOWHERE_Y);
            TargetAnimation hit1 = waitForOpen(pool);
            // Advancing the clock 300 ms before the touch makes this hit's reaction time 0.3 s,
            // which is later checked as the maximum.
            ShadowSystemClock.advanceBy(Duration.ofMillis(300));
            touchTarget(activity, hit1);
            // The assertions at the end count this touch, made after the hit, as the round's one
            // failed hit.
            App.touch(activity, NOWHERE_X, NOWHERE_Y);

            waitForOpen(pool);
            Results results = screen.getReactionTargets().getResults();
            // The close time is 1.0 s, so 1100 ms lets the second target time out. The loop then
            // waits up to about 5 s for the timeout thread to record the failure.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
            for (int wait = 0; wait < 1000 && results.getNumFailedTargets() == 0; wait++)
                Thread.sleep(5);
            // So far there is one hit and one timed-out target.
            assertEquals(2, results.getNumTotalTargets());

            TargetAnimation hit2 = waitForOpen(pool);
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
            // A hit after 200 ms on the third target ends the round, so the last reaction time is
            // 0.2 s.
            touchTarget(activity, hit2);

            // The round's end must start the results screen, passing the user name and a Results
            // equal to the live one.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PantallaResultados.class.getName(), intent.getComponent().getClassName());
            assertEquals("Tirador", intent.getStringExtra("usuario"));
            assertEquals(results, intent.getSerializableExtra("resultados"));
            assertEquals(2, results.getNumHits());
            assertEquals(1, results.getNumFailedTargets());
            assertEquals(1, results.getNumFailedHits());
            assertEquals(3, results.getNumTotalTargets());
            // Points are the sum of the two hit targets' values.
            assertEquals(hit1.getValue() + hit2.getValue(), results.getPoints());
            assertEquals(0.3, results.getMaxReactionTime(), 1e-9);
            assertEquals(0.2, results.getLastReactionTime(), 1e-9);
            assertTrue(activity.isFinishing());
            assertFalse(App.back(activity));
            // Ending the round must leave no round threads running.
            assertEquals(0, App.roundThreads().size());
        }
    }

    /**
     * Scans the w-by-h rectangle column by column and returns on the first exactly white pixel. It
     * returns false if there is none.
     */
    private static boolean hasWhite(Bitmap bitmap, int x0, int y0, int w, int h) {
        for (int x = x0; x < x0 + w; x++)
            for (int y = y0; y < y0 + h; y++)
                if (bitmap.getPixel(x, y) == Color.WHITE)
                    return true;
        return false;
    }

    /**
     * Back during a running round must return to the main menu and leave no threads. Pause must
     * stop the stimulus thread and mark the targets paused. Resume must relaunch TestReaccion with
     * the same "pantalla" extra and finish the paused activity.
     */
    @Test
    public void backStopsTheRoundAndPauseRelaunchesIt() throws Exception {
        App.saveRound(5, 50, 2, 5.0);
        TestReaccion activity = App.launchTest();
        App.frame(activity);
        App.touch(activity, NOWHERE_X, NOWHERE_Y);
        assertTrue(((PantallaTest) activity.getCurrentScreen()).getStimulusThread().isAlive());

        assertTrue(App.back(activity));
        assertTrue(activity.getCurrentScreen() instanceof MainMenuScreen);
        assertEquals(0, App.roundThreads().size());

        ActivityController<TestReaccion> controller =
                App.launch(new Intent().putExtra("pantalla", "PantallaTest"));
        App.frame(controller.get());
        App.touch(controller.get(), NOWHERE_X, NOWHERE_Y);
        PantallaTest screen = (PantallaTest) controller.get().getCurrentScreen();
        controller.pause();
        // The join is capped at 3 s so a thread that never stops fails the assertion instead of
        // hanging the test.
        screen.getStimulusThread().join(3000);
        assertFalse(screen.getStimulusThread().isAlive());
        assertTrue(screen.getReactionTargets().paused);

        controller.resume();
        Intent relaunch = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TestReaccion.class.getName(), relaunch.getComponent().getClassName());
        assertEquals("PantallaTest", relaunch.getStringExtra("pantalla"));
        assertTrue(controller.get().isFinishing());
        // Tearing down the finished activity must still leave no round threads.
        controller.pause().stop().destroy();
        assertEquals(0, App.roundThreads().size());

        TestReaccion again = App.launch(relaunch).get();
        App.frame(again);
        assertTrue(again.getCurrentScreen() instanceof PantallaTest);
        // The relaunched activity shows the round screen and starts no further activity, so it
        // does not relaunch itself again.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void severalAtOnceWithMaxSimultaneousOfOneStillOpensTargets() throws Exception {
        // The static Settings fields are shared by every test. They are set here and restored to
        // 0.5 and 3 at the end.
        Settings.simultaneousProb = 1;
        Settings.maxSimultaneous = 1;
        App.saveRound(5, 3, 4, 5.0);
        TestReaccion activity = App.launchTest();
        App.frame(activity);
        App.touch(activity, NOWHERE_X, NOWHERE_Y);
        PantallaTest screen = (PantallaTest) activity.getCurrentScreen();
        waitForOpen(screen.getReactionTargets().getTargets());
        assertTrue(screen.getStimulusThread().isAlive());
        assertTrue(App.back(activity));
        Settings.simultaneousProb = 0.5;
        Settings.maxSimultaneous = 3;
    }

    @Test
    public void targetsCloseAfterCloseTimeDividedByVariant() throws Exception {
        App.saveRound(5, 10, 0, 1.2);
        TestReaccion activity = App.launchTest();
        App.frame(activity);
        PantallaTest screen = (PantallaTest) activity.getCurrentScreen();
        TargetPool pool = screen.getReactionTargets().getTargets();
        // Animations 1 to 3 are opened by hand with variants 1 to 3 at the current uptime.
        // Animation 0 stays closed. TimeoutThread is then started by hand to close them.
        for (int variant = 1; variant <= 3; variant++) {
            pool.getAnimation(variant).setVariant(variant);
            pool.getAnimation(variant).setStartTime(android.os.SystemClock.uptimeMillis());
            pool.getAnimation(variant).start();
        }
        TimeoutThread timeouts = new TimeoutThread(screen);
        timeouts.start();
        Results results = screen.getReactionTargets().getResults();

        /* Limits: 1200 ms single, 600 ms double, 400 ms triple. */
        int[] closeAfter = {0, 1200, 600, 400};
        long elapsed = 0;
        // Working from the shortest limit, the clock goes to 10 ms before each limit, less the
        // time already advanced. The target must still be open there, and 20 ms later it must
        // close. For variant 3: 390 ms, then 410. For variant 2: 180 more to 590, then 610. For
        // variant 1: 580 more to 1190, then 1210. Each closure adds one failed target, giving 1, 2
        // and 3.
        for (int variant = 3; variant >= 1; variant--) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(closeAfter[variant] - 10 - elapsed));
            // The real sleep gives the timeout thread time to observe the advanced clock.
            Thread.sleep(100);
            assertTrue(pool.getAnimation(variant).isActive());
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            elapsed = closeAfter[variant] + 10;
            for (int wait = 0; wait < 1000 && pool.getAnimation(variant).isActive(); wait++)
                Thread.sleep(5);
            assertFalse(pool.getAnimation(variant).isActive());
            assertEquals(4 - variant, results.getNumFailedTargets());
            assertEquals(4 - variant, results.getNumTotalTargets());
        }
        assertFalse(pool.getAnimation(0).isActive());
        // Stopping is requested and then joined with a 3 s cap, so the thread must actually exit.
        timeouts.requestStop();
        timeouts.join(3000);
        assertFalse(timeouts.isAlive());
    }
}
