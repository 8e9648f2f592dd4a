package renvovik.app.FencingTest;

import renvovik.app.framework.Graphics;

/**
 * Guarda todas las secuencias para cada animación que tiene una diana.
 */
public class TargetPool {

	/**
	 * Number of slots filled through put; loops only cover 0 to count-1.
	 */
	private int count;
	private TargetAnimation[] pool;
	private TargetAnimation blank;
	
	public TargetPool() {
		// Nine slots, enough for the nine-target layout; each starts with one shared blank animation
		// for target 0.
		pool = new TargetAnimation[9];
		count = 0;
		Target emptyTarget = new Target(0,false,false);
		blank = new TargetAnimation(emptyTarget, Settings.getTargetValue(1));
		for (int i = 0; i < pool.length; i++) {
			pool[i] = blank;
		}
	}

	public int capacity(){
		return pool.length;
	}

	/**
	 * Busca en que posición del array pool está la animación
	 * 
	 * @param x
	 * @param y
	 * @return pos la posición que ocupa la animación en el array
	 */
	public int findTarget(int x, int y) {
		// Returns the first slot whose target holds the point and is active, not finished and not
		// hit; -1 when none does.
		int pos = -1;
		for (int i = 0; i < count && pos == -1; i++) {			
			if (pool[i].getTarget().contains(x, y)
					&& !pool[i].isFinished()
					&& pool[i].isActive()
					&& !pool[i].isHit()) {
				
				pos = i;
			}
		}
		return pos;
	}

    /**
     * Devuelve la animación guardada en la posición indicada.
     *
     * @param index Posición de la animación
     * @return TargetAnimation pool[index]
     */
    public TargetAnimation getAnimation(int index) {
		return pool[index];
	}

    /**
     * Guarda la animación generada en la secuencia correspondiente.
     *
     * @param index Ubicación a donde irá la animación
     * @param ta Animación a guardar
     */
    public void put(int index, TargetAnimation ta) {
		// count goes up on every call, even if the slot was already filled, so index and count
		// must stay in step.
		pool[index] = ta;
		count++;
	}

    /**
     * Dibuja todas las animaciones almacenadas en el array pool.
     *
     * @param graphics Lienzo donde se dibujan las animaciones.
     * @param screen Pantalla padre donde se ubicará el lienzo de dibujo.
     */
    public void drawAll(Graphics graphics, PantallaTest screen) {
		for (int i = 0; i < count; i++) {
			pool[i].draw(graphics,screen);
		}
	}

	/**
	 * Filled slots only; capacity gives the array length.
	 */
	public int size() {
		return count;
	}

	
}
