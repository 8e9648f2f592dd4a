/*
 * Plays one sound id loaded into the shared SoundPool.
 */
package renvovik.app.impl;

import android.media.SoundPool;

import renvovik.app.framework.Sound;

public class AndroidSound implements Sound {

    private final SoundPool soundPool;
    private final int soundId;

    public AndroidSound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    @Override
    public void play(float volume) {
        // Uses the same volume on both channels, priority 0, no loop and the normal playback rate.
        soundPool.play(soundId, volume, volume, 0, 0, 1);
    }
}
