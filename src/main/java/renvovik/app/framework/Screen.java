package renvovik.app.framework;

import renvovik.app.implementation.GameActivity;

/**
 * Una pantalla del bucle de juego: cada frame recibe update y después present.
 */
public abstract class Screen {

    protected final GameActivity game;

    public Screen(GameActivity game) {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    /**
     * GameActivity calls these. dispose runs only when the screen is replaced or the activity
     * finishes.
     */
    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();

    public abstract String getName();
}
