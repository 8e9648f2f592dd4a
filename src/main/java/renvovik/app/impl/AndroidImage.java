/*
 * Wraps a decoded Bitmap; the field is package-private so that AndroidGraphics can draw it.
 */
package renvovik.app.impl;

import android.graphics.Bitmap;

import renvovik.app.framework.Image;

public class AndroidImage implements Image {

    final Bitmap bitmap;

    public AndroidImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
