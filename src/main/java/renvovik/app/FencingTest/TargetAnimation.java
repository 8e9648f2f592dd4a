package renvovik.app.FencingTest;

import renvovik.app.framework.Graphics;
import renvovik.app.framework.Image;

/**
 * 
 * Todas las animaciones posibles de las dianas.
 * 
 * Coge todos los Sprites de las animaciones de cada diana y las almacena.
 * Estos Sprites se cargan desde SpriteBank.
 *
 */
public class TargetAnimation {

	/**
	 * Frames are copied from SpriteBank when the object is built, so they are null if SpriteBank
	 * was not loaded or was cleared.
	 */
	private Image diana = SpriteBank.diana;
    private Image diana2 = SpriteBank.diana2;
    private Image diana3 = SpriteBank.diana3;
    private Image diana4 = SpriteBank.diana4;
    private Image diana2Espejo = SpriteBank.diana2Espejo;
    private Image diana3Espejo = SpriteBank.diana3Espejo;
    private Image diana4Espejo = SpriteBank.diana4Espejo;
    /**
     * dianaDetras is the closed image, used whenever the target is not active.
     */
    private Image dianaDetras = SpriteBank.dianaDetras;
    private Image dianaDoble = SpriteBank.dianaDoble;
    private Image diana2Doble = SpriteBank.diana2Doble;
    private Image diana3Doble = SpriteBank.diana3Doble;
    private Image diana4Doble = SpriteBank.diana4Doble;
    private Image diana2DobleEspejo = SpriteBank.diana2DobleEspejo;
    private Image diana3DobleEspejo = SpriteBank.diana3DobleEspejo;
    private Image diana4DobleEspejo = SpriteBank.diana4DobleEspejo;
    private Image dianaTriple = SpriteBank.dianaTriple;
    private Image diana2Triple = SpriteBank.diana2Triple;
    private Image diana3Triple = SpriteBank.diana3Triple;
    private Image diana4Triple = SpriteBank.diana4Triple;
    private Image diana2TripleEspejo = SpriteBank.diana2TripleEspejo;
    private Image diana3TripleEspejo = SpriteBank.diana3TripleEspejo;
    private Image diana4TripleEspejo = SpriteBank.diana4TripleEspejo;

    
    
	private boolean finished = false;
	private boolean hit = false;
	private boolean active = false;
	/**
	 * Frames 1 to 6 are played on successive draw calls; on reaching 7 it goes back to 1 and the
	 * animation stops.
	 */
	private int frameIndex = 1;
	private boolean reverse = false;
	private boolean playing = false;

	private long startTime = 0;
	
	/**
	 * The target's value, from Settings.getTargetValue; a hit scores it times the variant.
	 */
	private int value = 1;
	/**
	 * 1, 2 and 3 choose the frame sets; other values draw the default frame.
	 */
	private int variant = 1;
	private Target target;

	/**
	 * Counts down through tick; while above 0, each draw calls screen.onTargetUpdate.
	 */
	private int timer = 0;
	
    /**
     * Constructor del objeto TargetAnimation.
     * Se crea una TargetAnimation por cada diana a animar.
     *
     * @param target Diana a animar.
     * @param value Valor asociado a la animación.
     */
	public TargetAnimation(Target target, int value) {
		this.value = value;
		this.target = target;

	}

    /**
     * Devuelve el sprite de la diana según la variante indicada.
     *
     * @param variant Número de la variante.
     * @return sprite correspondiente a la variante.
     */
    public Image getSprite(int variant) {
        // Only variants 1 and 2 are mapped; any other value returns the closed frame.
        Image frame = dianaDetras;

        if (variant == 1) {
            frame = dianaDetras;
        } else if (variant == 2) {
            frame = diana;
        }

        return (frame);
    }

    /**
     * Obtiene el tiempo de inicio de la animación más reciente y lo almacena.
     *
     * @param startTime tiempo de inicio de la animación.
     */
    public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

    /**
     * Selecciona y dibuja las animaciones de las dianas.
     * Según el modo de la diana, las elementos gráficos representan una diana abierta, cerrada, abriéndose o cerrándose.
     *
     * @param graphics Lienzo donde se dibujan las animaciones.
     * @param screen Pantalla padre donde se ubicará el lienzo de dibujo.
     */
    public void draw(Graphics graphics, PantallaTest screen) {
		
		// The base frame comes from active and variant; an opening or closing sequence then
		// overrides it.
		Image frame = dianaDetras;

        // diana abierta o cerrada según su variante
        if (active) {
            if (variant == 1) {
                frame = diana;
            } else if (variant == 2) {
                frame = dianaDoble;
            } else if (variant == 3) {
                frame = dianaTriple;
            }
        } else {
            frame = dianaDetras;
        }

        // Opening goes from diana4Espejo to diana2 for variant 1, that is from the closed
        // end toward the open image.
        if (playing) {
            // animación de apertura
            if (frameIndex == 1) {
                if (variant == 1) {
                    frame = diana4Espejo;
                } else if (variant == 2) {
                    frame = diana4DobleEspejo;
                } else if (variant == 3) {
                    frame = diana4TripleEspejo;
                }
            } else if (frameIndex == 2) {
                if (variant == 1) {
                    frame = diana3Espejo;
                } else if (variant == 2) {
                    frame = diana3DobleEspejo;
                } else if (variant == 3) {
                    frame = diana3TripleEspejo;
                }
            } else if (frameIndex == 3) {
                if (variant == 1) {
                    frame = diana2Espejo;
                } else if (variant == 2) {
                    frame = diana2DobleEspejo;
                } else if (variant == 3) {
                    frame = diana2TripleEspejo;
                }
            } else if (frameIndex == 4) {
                if (variant == 1) {
                    frame = diana4;
                } else if (variant == 2) {
                    frame = diana4Doble;
                } else if (variant == 3) {
                    frame = diana4Triple;
                }
            } else if (frameIndex == 5) {
                if (variant == 1) {
                    frame = diana3;
                } else if (variant == 2) {
                    frame = diana3Doble;
                } else if (variant == 3) {
                    frame = diana3Triple;
                }
            } else if (frameIndex == 6) {
                if (variant == 1) {
                    frame = diana2;
                } else if (variant == 2) {
                    frame = diana2Doble;
                } else if (variant == 3) {
                    frame = diana2Triple;
                }
            }

            // The index moves on once per draw, so the animation speed depends on how often draw
            // is called.
            frameIndex++;

            if (frameIndex == 7) {
                frameIndex = 1;
                playing = false;
            }

		} else if (reverse) {
            // animación de cierre
            if (frameIndex == 6) {
                if (variant == 1) {
                    frame = diana4Espejo;
                } else if (variant == 2) {
                    frame = diana4DobleEspejo;
                } else if (variant == 3) {
                    frame = diana4TripleEspejo;
                }
            } else if (frameIndex == 5) {
                if (variant == 1) {
                    frame = diana3Espejo;
                } else if (variant == 2) {
                    frame = diana3DobleEspejo;
                } else if (variant == 3) {
                    frame = diana3TripleEspejo;
                }
            } else if (frameIndex == 4) {
                if (variant == 1) {
                    frame = diana2Espejo;
                } else if (variant == 2) {
                    frame = diana2DobleEspejo;
                } else if (variant == 3) {
                    frame = diana2TripleEspejo;
                }
            } else if (frameIndex == 3) {
                if (variant == 1) {
                    frame = diana4;
                } else if (variant == 2) {
                    frame = diana4Doble;
                } else if (variant == 3) {
                    frame = diana4Triple;
                }
            } else if (frameIndex == 2) {
                if (variant == 1) {
                    frame = diana3;
                } else if (variant == 2) {
                    frame = diana3Doble;
                } else if (variant == 3) {
                    frame = diana3Triple;
                }
            } else if (frameIndex == 1) {
                if (variant == 1) {
                    frame = diana2;
                } else if (variant == 2) {
                    frame = diana2Doble;
                } else if (variant == 3) {
                    frame = diana2Triple;
                }
            }

            frameIndex++;

            if (frameIndex == 7) {
                frameIndex = 1;
                reverse = false;
            }
		}
		
		// A finished animation is neither drawn nor reported, but its frame state above still
		// moves on.
		if (!finished) {
	        /** Dibuja la animación en el lienzo */
			graphics.drawImage(frame, target.getX(), target.getY());
			if (timer > 0) {
				screen.onTargetUpdate(this);
			}
		}

	}

    /**
     * Indica si la animación de cierre está en curso.
     *
     * @param reverse
     */
    public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

    /**
     * Indica si la diana está activa.
     *
     * @return boolean active
     */
    public boolean isActive() {
		return active;
	}

    /**
     * Inicia la animación de cierre: desactiva la diana y reinicia la secuencia de frames.
     */
    public void startReverse() {
		// active is cleared before the closing frames play, so findTarget no longer accepts a
		// touch on it.
		active = false;
		frameIndex = 1;
		reverse = true;
		playing = false;
	}

    /**
     * Cambia el valor del frame a indicar.
     *
     * @param frame indica el número del frame a indicar.
     */
    public void setFrame(int frame){
		frameIndex = frame;
	}

    /**
     * Cambia el valor de reproducción de las animaciones.
     *
     * @param playing valor a indicar.
     */
    public void setPlaying(boolean playing){
		this.playing = playing;
	}

    /**
     * Al iniciar la animación: el valor active será true, la secuencia se reiniciará y el valor de reproducción será true.
     */
	public void start() {
		// Used to open a target; it clears any closing in progress so both sequences never run
		// together.
		active = true;
		frameIndex = 1;
		reverse = false;
		playing = true;
	}

    /**
     * Guarda la variante de la animación.
     *
     * @param variant variante de la animación
     */
    public void setVariant(int variant){
		this.variant = variant;
	}

    /**
     * Devuelve la diana de la animación.
     *
     * @return Target target
     */
    public Target getTarget(){
		return target;		
	}

    /**
     * Obtiene el frame actual de la secuencia.
     *
     * @return int frameIndex
     */
    public int getFrame(){
		return frameIndex;
	}

    /**
     * Indica si la animación de cierre está en curso.
     * @return boolean reverse
     */
    public boolean isReverse(){
		return reverse;
	}

    /**
     * Indica si la animación de apertura está en curso.
     *
     * @return boolean playing
     */
    public boolean isPlaying(){
		return playing;
	}

    /**
     * Comprueba el estado de la animación. Si está acabada o sigue en proceso.
     *
     * @return boolean finished
     */
    public boolean isFinished(){
		return finished;
	}

    /**
     * Comprueba el estado del hit.
     *
     * @return boolean hit
     */
    public boolean isHit(){
		return hit;		
	}

    /**
     * Obtiene el valor del tiempo de inicio de la animación.
     *
     * @return long startTime
     */
    public long getStartTime(){
		return startTime;
	}

	public int getValue(){
		return value;
	}

    /**
     * Devuelve la variante de la animación.
     *
     * @return int variant
     */
	public int getVariant(){
		return variant;		
	}

    /**
     * Reinicia el contador a 10.
     */
    public void resetTimer(){
		// Sets ten draw calls during which onTargetUpdate is sent.
		timer = 10;
	}

    /**
     * Decrementa el valor de timer.
     */
	public void tick() {
		// No lower bound; below zero it only stops the onTargetUpdate calls.
		timer--;
	}

    /**
     * Retorna el valor almacenado de timer.
     *
     * @return int timer
     */
	public int getTimer() {
		return timer;
	}
}
