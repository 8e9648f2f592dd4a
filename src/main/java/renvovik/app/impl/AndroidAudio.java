/*
 * Loads sound effects from the app's assets into one SoundPool, which every AndroidSound it
 * creates shares and which plays on the music stream. Creating it also makes the device's volume
 * keys control that stream while the activity is in front.
 */
package renvovik.app.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

import renvovik.app.framework.Sound;

/**
 * Carga los efectos de sonido desde assets.
 */
public class AndroidAudio {

    private final AssetManager assets;
    private final SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
        // Up to 20 sounds can play at once.
        this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    }

    public Sound newSound(String fileName) {
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            return new AndroidSound(soundPool, soundPool.load(descriptor, 0));
        } catch (IOException e) {
            // A missing or unreadable asset fails at once with an unchecked exception instead of
            // returning null.
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }
}
