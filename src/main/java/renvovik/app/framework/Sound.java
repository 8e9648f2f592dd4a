/*
 * A sound effect that can be played at a given volume.
 */
package renvovik.app.framework;

public interface Sound {

    public void play(float volume);
}
