package renvovik.app.framework;

import android.view.KeyEvent;

import java.util.List;

/**
 * Eventos recibidos desde el último frame; cada llamada los entrega una sola vez.
 */
public interface Input {

    public static class TouchEvent {
        /** 0 pulsar, 1 soltar, 2 arrastrar. */
        public int type;
        /** Coordenadas en el frame buffer. */
        public int x, y;
    }

    /**
     * The caller owns the returned list. Later events go into a new one.
     */
    public List<TouchEvent> getTouchEvents();

    public List<KeyEvent> getKeyEvents();
}
