package renvovik.app.framework;

/**
 * Imagen cargada por Graphics.newPixmap; solo Graphics la dibuja.
 */
public interface Image {
}
