/*
 * Checks how Results tallies a round: failed targets alone must give zero precision and zero
 * reaction times, while hits, points, failed hits and failed targets must combine into totals, a
 * precision ratio and reaction times in seconds. Each test calls updateTotals before reading the
 * totals.
 */
package renvovik.app.FencingTest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResultsTest {

    @Test
    public void withoutHitsTimesAndPrecisionAreZero() {
        Results results = new Results();
        results.addFailedTarget();
        results.addFailedTarget();
        // With two failed targets and no hits, the total is 2 and every rate and time reads zero
        // rather than coming from a division by zero.
        results.updateTotals();

        assertEquals(2, results.getNumTotalTargets());
        assertEquals(0, results.getPrecision(), 0);
        assertEquals(0, results.getMinReactionTime(), 0);
        assertEquals(0, results.getMaxReactionTime(), 0);
        assertEquals(0, results.getMeanReactionTime(), 0);

        // A failed hit added after the totals still leaves precision at zero while there are no
        // hits.
        results.addFailedHit();
        assertEquals(0, results.getPrecision(), 0);
    }

    @Test
    public void hitsAndFailuresGiveTotalsPrecisionAndTimesInSeconds() {
        Results results = new Results();
        results.addHit();
        results.addPoints(2);
        results.addReactionTime(500);
        results.addHit();
        results.addPoints(3);
        results.addReactionTime(250);
        results.addFailedHit();
        results.addFailedTarget();
        // Worked numbers: 2 hits plus 1 failed target give 3 total targets, and the failed hit is
        // not counted among them. Precision is 2 out of 3. The 500 and 250 ms times read as 0.5
        // and 0.25 s. The mean is 0.75 / 2 = 0.375, and the last time is the most recent one, 250
        // ms.
        results.updateTotals();

        assertEquals(5, results.getPoints());
        assertEquals(3, results.getNumTotalTargets());
        assertEquals(2.0 / 3, results.getPrecision(), 1e-12);
        assertEquals(0.25, results.getMinReactionTime(), 1e-12);
        assertEquals(0.5, results.getMaxReactionTime(), 1e-12);
        assertEquals(0.25, results.getLastReactionTime(), 1e-12);
        assertEquals(0.375, results.getMeanReactionTime(), 1e-12);
        assertEquals(0.75, results.getTotalReactionTime(), 1e-12);
    }
}
