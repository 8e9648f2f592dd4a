package renvovik.app.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import renvovik.app.implementation.GameActivity;

/**
 * Bucle de juego: cada onDraw es un frame de la pantalla actual, y el frame buffer se dibuja
 * escalado a la vista. Mientras la actividad está reanudada la vista se invalida a sí misma.
 */
public class AndroidRenderView extends View {

    private final GameActivity game;
    private final Bitmap frameBuffer;
    private final Rect dstRect = new Rect();
    private long startTime = System.nanoTime();
    private boolean running = false;

    public AndroidRenderView(GameActivity game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
        // Focus lets the view receive key events.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void resume() {
        running = true;
        // Resetting the start time keeps the paused interval out of the first frame's delta.
        startTime = System.nanoTime();
        invalidate();
    }

    public void pause() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This is seconds since the last frame: 16,666,667 ns gives about 0.0167.
        float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
        startTime = System.nanoTime();

        game.getCurrentScreen().update(deltaTime);
        // update may have set another screen: that one is presented.
        game.getCurrentScreen().present(deltaTime);

        dstRect.set(0, 0, getWidth(), getHeight());
        // A null source rect takes the whole buffer. It is stretched to the view without keeping
        // the aspect ratio.
        canvas.drawBitmap(frameBuffer, null, dstRect, null);

        // Each frame schedules the next one. After pause the chain stops.
        if (running)
            invalidate();
    }
}
