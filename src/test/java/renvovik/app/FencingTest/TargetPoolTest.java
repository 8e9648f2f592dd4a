/*
 * Checks how TargetPool.findTarget maps a touch point to a pool slot. Only started, non-reversing
 * animations count. A point matches when it lies inside or on the edge of the target's 58x64 box,
 * and the result is the slot index, or -1 when no slot matches.
 */
package renvovik.app.FencingTest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TargetPoolTest {

    @Test
    public void findTargetTakesOnlyOpenTargetsInsideTheirBox() {
        TargetPool pool = new TargetPool();
        TargetAnimation first = new TargetAnimation(new Target(1, true, false), 1);
        TargetAnimation third = new TargetAnimation(new Target(3, true, false), 3);
        pool.put(0, first);
        pool.put(1, third);

        /* Target 1 is at (32, 48), target 3 at (122, 216); the 58x64 box includes its edges. */
        assertEquals(-1, pool.findTarget(40, 60));
        first.start();
        third.start();
        assertEquals(0, pool.findTarget(32, 48));
        // With target 1 at (32, 48), both 32+58 = 90 and 48+64 = 112 still count as inside. The
        // points 91 and 113 fall outside.
        assertEquals(0, pool.findTarget(90, 112));
        assertEquals(-1, pool.findTarget(91, 60));
        assertEquals(-1, pool.findTarget(40, 113));
        // The result is the pool slot, 1, not the target number 3.
        assertEquals(1, pool.findTarget(150, 250));

        // Once reversing, target 1 no longer takes touches, while target 3 still does.
        first.startReverse();
        assertEquals(-1, pool.findTarget(40, 60));
        assertEquals(1, pool.findTarget(122, 216));
    }
}
