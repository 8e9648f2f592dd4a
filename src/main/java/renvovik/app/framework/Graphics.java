package renvovik.app.framework;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * Dibuja sobre el frame buffer del juego.
 */
public interface Graphics {

    /**
     * RGB565 has no alpha. ARGB4444 keeps transparency at four bits per channel.
     */
    public static enum PixmapFormat {
        ARGB4444, RGB565
    }

    public Image newPixmap(String fileName, PixmapFormat format);

    /**
     * Screens may draw on it with their own Canvas.
     */
    public Bitmap getFrameBuffer();

    public void drawImage(Image image, int x, int y);

    /**
     * Dibuja text[start, end) centrado en la franja de la línea indicada (1, 2 o 3) del menú.
     */
    public void drawText(String text, int start, int end, int line, Paint paint);
}
