/*
 * Base activity for the game. onCreate builds one 800x1280 frame buffer and wires the render view,
 * Graphics, input, audio and file store around it, then takes the first screen from the subclass's
 * getInitScreen. The render view drives the frames on whichever screen is current, and setScreen
 * replaces that screen. onResume and onPause are forwarded to the wake lock, the screen and the
 * render view, and a finishing activity disposes its screen. At creation it also sets ready when
 * LicenceServer reports the package as unlicensed.
 */
package renvovik.app.implementation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Window;
import android.view.WindowManager;

import licensing.LicenceServer;
import renvovik.app.framework.FileStore;
import renvovik.app.framework.Graphics;
import renvovik.app.framework.Input;
import renvovik.app.framework.Screen;
import renvovik.app.impl.AndroidAudio;
import renvovik.app.impl.AndroidFileStore;
import renvovik.app.impl.AndroidGraphics;
import renvovik.app.impl.AndroidInput;
import renvovik.app.impl.AndroidRenderView;

/**
 * Actividad que contiene el bucle de juego: un frame buffer de 800x1280 dibujado por la vista,
 * los toques escalados a él y la pantalla actual.
 */
public abstract class GameActivity extends Activity {

    private AndroidRenderView renderView;
    private Graphics graphics;
    private AndroidAudio audio;
    private Input input;
    private FileStore fileStore;
    private Screen screen;
    private WakeLock wakeLock;

    /**
     * Respuesta del servidor de licencias: true cuando ha denegado la licencia.
     */
    protected boolean ready = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Input is scaled to this bitmap's width and height, so every screen works in these
        // coordinates.
        Bitmap frameBuffer = Bitmap.createBitmap(800, 1280, Bitmap.Config.RGB_565);
        renderView = new AndroidRenderView(this, frameBuffer);
        graphics = new AndroidGraphics(getAssets(), frameBuffer);
        audio = new AndroidAudio(this);
        input = new AndroidInput(renderView, frameBuffer.getWidth(), frameBuffer.getHeight());
        fileStore = new AndroidFileStore(getAssets());
        // getInitScreen runs after graphics, input, audio and the file store exist, so a screen's
        // constructor can already use them.
        screen = getInitScreen();
        setContentView(renderView);

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A full wake lock keeps the screen on while the game is in front; it is acquired in
        // onResume and released in onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GLGame");

        ready = !LicenceServer.isLicensed(getPackageName());
    }

    @Override
    public void onResume() {
        super.onResume();
        wakeLock.acquire();
        screen.resume();
        // The render view is resumed last, so the first frame runs after the screen's resume.
        renderView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        wakeLock.release();
        renderView.pause();
        screen.pause();

        // Dispose runs only when the activity is going away, so a screen that is merely paused
        // keeps what it holds.
        if (isFinishing())
            screen.dispose();
    }

    public Input getInput() {
        return input;
    }

    public FileStore getFileStore() {
        return fileStore;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    public AndroidAudio getAudio() {
        return audio;
    }

    public void setScreen(Screen screen) {
        this.screen.pause();
        this.screen.dispose();
        // The old screen is paused and disposed, and the new one is resumed before it becomes
        // current. The next onDraw presents the new screen.
        screen.resume();
        this.screen = screen;
    }

    public Screen getCurrentScreen() {
        return screen;
    }

    public abstract Screen getInitScreen();
}
