package renvovik.app.FencingTest;

import java.io.Serializable;

/**
 * Resultados de una ronda del test. Los tiempos se guardan en milisegundos y se devuelven en
 * segundos; el mínimo, el máximo y la media son de los aciertos, y 0 si no hay ninguno.
 */
public class Results implements Serializable {

    /**
     * Results is passed to the results activity as a Serializable Intent extra.
     */
    private static final long serialVersionUID = 1L;

    private int points = 0;
    private int numHits = 0;
    private int numFailedTargets = 0;
    private int numFailedHits = 0;
    private int numTotalTargets = 0;

    private long lastReactionTime = 0;
    private long totalReactionTime = 0;
    /**
     * This starts at Long.MAX_VALUE so the first time becomes the minimum. getMinReactionTime
     * hides it while there are no hits.
     */
    private long minReactionTime = Long.MAX_VALUE;
    private long maxReactionTime = 0;

    /**
     * Every method locks the instance, so readers see counts and times updated together.
     */
    public synchronized void addHit() {
        numHits++;
    }

    /** Diana que se cerró sin ser tocada. */
    public synchronized void addFailedTarget() {
        numFailedTargets++;
    }

    /** Toque que no dio en ninguna diana abierta. */
    public synchronized void addFailedHit() {
        numFailedHits++;
    }

    public synchronized void addPoints(int points) {
        this.points += points;
    }

    /**
     * The mean divides the summed times by numHits, so each hit must add exactly one time.
     */
    public synchronized void addReactionTime(long ms) {
        lastReactionTime = ms;
        totalReactionTime += ms;
        minReactionTime = Math.min(minReactionTime, ms);
        maxReactionTime = Math.max(maxReactionTime, ms);
    }

    /** Dianas totales: aciertos más dianas perdidas. */
    public synchronized void updateTotals() {
        // Until this is called, getNumTotalTargets keeps its last value. For 1 hit and 1 missed
        // target it becomes 2.
        numTotalTargets = numHits + numFailedTargets;
    }

    public synchronized int getPoints() {
        return points;
    }

    public synchronized int getNumHits() {
        return numHits;
    }

    public synchronized int getNumFailedTargets() {
        return numFailedTargets;
    }

    public synchronized int getNumFailedHits() {
        return numFailedHits;
    }

    public synchronized int getNumTotalTargets() {
        return numTotalTargets;
    }

    public synchronized double getLastReactionTime() {
        // Milliseconds to seconds: 1234 becomes 1.234.
        return lastReactionTime / 1000.0;
    }

    public synchronized double getTotalReactionTime() {
        return totalReactionTime / 1000.0;
    }

    public synchronized double getMinReactionTime() {
        return numHits == 0 ? 0 : minReactionTime / 1000.0;
    }

    public synchronized double getMaxReactionTime() {
        return maxReactionTime / 1000.0;
    }

    public synchronized double getMeanReactionTime() {
        // Example: 1000 and 2000 ms over 2 hits give 1.5.
        return numHits == 0 ? 0 : totalReactionTime / 1000.0 / numHits;
    }

    /** Aciertos entre todos los toques; 0 si no hubo toques. */
    public synchronized double getPrecision() {
        int touches = numHits + numFailedHits;
        return touches == 0 ? 0 : (double) numHits / touches;
    }
}
