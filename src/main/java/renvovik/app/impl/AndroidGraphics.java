/*
 * Implements Graphics over one Canvas bound to the game's frame buffer. Images are decoded from
 * assets into AndroidImage wrappers and drawn at pixel positions. Menu text is placed in
 * horizontal bands computed from the buffer height. Everything drawn lands in the bitmap that the
 * render view later scales onto the screen.
 */
package renvovik.app.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

import renvovik.app.framework.Graphics;
import renvovik.app.framework.Image;

public class AndroidGraphics implements Graphics {

    private final AssetManager assets;
    private final Bitmap frameBuffer;
    private final Canvas canvas;

    public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
    }

    @Override
    public Image newPixmap(String fileName, PixmapFormat format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Any format other than RGB565 falls back to ARGB_4444.
        options.inPreferredConfig = format == PixmapFormat.RGB565 ? Config.RGB_565 : Config.ARGB_4444;

        Bitmap bitmap;
        try (InputStream in = assets.open(fileName)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'", e);
        }
        // decodeStream returns null rather than throwing when the data is not a readable image, so
        // that case gets its own error.
        if (bitmap == null)
            throw new RuntimeException("Couldn't decode bitmap from asset '" + fileName + "'");
        return new AndroidImage(bitmap);
    }

    @Override
    public Bitmap getFrameBuffer() {
        return frameBuffer;
    }

    @Override
    public void drawImage(Image image, int x, int y) {
        // The cast requires an AndroidImage, which is what newPixmap returns; any other Image
        // implementation throws ClassCastException.
        canvas.drawBitmap(((AndroidImage) image).bitmap, x, y, null);
    }

    /**
     * La franja de la línea n es la que MainMenuScreen.update comprueba para ese botón: empieza en
     * h/16 + h/4 + n*h/26 y mide h/24; el texto se centra en ella, en x = w/4.
     */
    @Override
    public void drawText(String text, int start, int end, int line, Paint paint) {
        int h = frameBuffer.getHeight();
        float top = h / 16 + h / 4 + line * h / 26;
        float baseline = top + h / 24 / 2f - (paint.ascent() + paint.descent()) / 2;
        canvas.drawText(text, start, end, frameBuffer.getWidth() / 4, baseline, paint);
    }
}
