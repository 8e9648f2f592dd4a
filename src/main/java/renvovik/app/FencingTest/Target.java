package renvovik.app.FencingTest;

/**
 * Representa la posición de una diana en pantalla y guarda su número.
 * La posición depende de la geometría en la que se presentan las dianas.
 */
public class Target {

	/**
	 * Selects the alternative layout with three rows of three; the default layout uses numbers 1
	 * to 5.
	 */
	private boolean nineTargets = false;
	
	private int number;
	private int row;
	private int column;

	/**
	 * Pixel values for the default layout; the constructor replaces offsetX and stepX when
	 * nineTargets is set.
	 */
	private int offsetX = 160;
	private int offsetY = 120;
	private int stepX = 192;

	/**
	 * Vertical distance between rows; cellSize is the extra X shift for a target on the right
	 * side.
	 */
	private final int cellStride = 168;
	private final int cellSize = 90;

	private int x;
	private int y;

	private boolean rightSide;
	private boolean placed = false;
	
	/**
	 * Constructor parametrizado.
	 * Calcula la fila, la columna y la posición de la diana según su número.
	 * @param number número de la diana
	 * @param placed
	 * @param nineTargets geometría alternativa de la matriz
	 */
	public Target(int number, boolean placed, boolean nineTargets){
		// Order matters: nineTargets and its offsets must be set before updateSide and
		// computePosition read them.
		this.number = number;
		this.nineTargets = nineTargets;
		if (nineTargets){
			offsetX = 90;
			stepX = 110;
		}

		updateSide();

		this.placed = placed;
		computeColumn();
		computePosition();
	}


	/**
	 * Hit box size in pixels measured from the top-left corner x, y.
	 */
	private final int targetWidth = 58;
	private final int targetHeight = 64;


	/**
	 * Actualiza el lado en el que se sitúa la diana de la matriz de dianas.
	 */
	public void updateSide(){
		// Default layout: only number 3 sits on the right side. Nine-target layout: numbers 4 to 6
		// do.
		if (!nineTargets){
			if (number == 3){
				rightSide = true;
			}else{
				rightSide = false;
			}
		}else{
			if (number > 3 && number < 7){
				rightSide = true;
			}else{
				rightSide = false;
			}
		}
	}

	/**
	 * Mira si el toque del usuario está dentro de esta diana.
	 * @param x coordenada X del toque
	 * @param y coordenada Y del toque
	 * @return true si el toque cae dentro de la diana
	 */
	public boolean contains(int x, int y){
		// Edges are inclusive, so the box is 59 by 65 pixels wide.
		return x >= this.x
		&& x <= this.x + targetWidth &&
		y >= this.y && y <= this.y + targetHeight;
	}

	/**
	 * Calcula la fila y la columna de la diana dentro de la matriz de dianas según su número.
	 */
	public void computeColumn() {

		if (!nineTargets) {
				
				// Default layout: 1 and 2 on row 1, 3 alone on row 2, 4 and 5 on row 3. Any other
				// number keeps row and column at 0.
				if (number > 0 && number < 3) {
					row = 1;
					column = number;
				} else if (number == 3) {
					row = 2;
					column = number - 2;

				} else if (number > 3 && number < 6) {
					row = 3;
					column = number - 3;
				}
		}else{
			// Nine-target layout: three per row, e.g. number 5 gives row 2, column 2.
			if (number > 0 && number < 4) {
				row = 1;
				column = number;
			} else if (number > 3 && number < 7) {
				row = 2;
				column = number - 3;

			} else if (number > 6 && number < 10) {
				row = 3;
				column = number - 6;
			}
		}
	}

	/**
	 * Calcula la posición exacta de la diana generada dentro del UI que se dibujará en pantalla.
	 * Las coordenadas son X e Y.
	 */
	public void computePosition() {
		if (!nineTargets) {
			if (rightSide) {
				// Example, default layout, number 3: x = 1*192 - 160 + 90 = 122, y = 2*168 - 120 =
				// 216.
				x = column * stepX - offsetX + cellSize;
				y = row * cellStride - offsetY;
			} else {
				x = column * stepX - offsetX;
				y = row * cellStride - offsetY;
			}
		}else{
			// In the nine-target layout both sides use the same formula; number 5 gives x = 2*110 -
			// 90 = 130, y = 216.
			if (rightSide) {
				x = column * stepX - offsetX;
				y = row * cellStride - offsetY;
			} else {
				x = column * stepX - offsetX;
				y = row * cellStride - offsetY;
			}
		}
	}
	
	/**
	 * Devuelve el número de la diana.
	 * @return int number
	 */
	public int getNumber(){
		return number;		
	}
	
	/**
	 * Devuelve la coordenada X de la diana.
	 * @return int x
	 */
	public int getX(){
		return x;
	}
	
	/**
	 * Devuelve la coordenada Y de la diana.
	 * @return int y
	 */
	public int getY(){
		return y;
	}

}
