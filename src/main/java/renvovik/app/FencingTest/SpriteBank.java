/*
 * Holds every image and sound of the reaction test in public static fields shared by the whole
 * game. TargetAnimation copies the target images into its own fields when it is constructed, so
 * these fields must be filled before any TargetAnimation is created. TestReaccion calls clear from
 * onDestroy.
 */
package renvovik.app.FencingTest;

import renvovik.app.framework.Image;
import renvovik.app.framework.Sound;

	/**
	 *Esta clase almacena todas las animaciones del Test de Reacción.
	 */
public class SpriteBank
{
	/**
	 * Sets every image and sound reference to null. After this, any draw or play through these
	 * fields needs them loaded again. TargetAnimation objects built earlier still hold the
	 * references they copied.
	 */
	public static void clear(){
		dianaDetras = null;
		diana = null;
		diana2 = null;
		diana3 = null;
		diana4 = null;
		diana2Espejo = null;
		diana3Espejo = null;
		diana4Espejo = null;
		dianaDoble = null;
		diana2Doble = null;
		diana3Doble = null;
		diana4Doble = null;
		diana2DobleEspejo = null;
		diana3DobleEspejo = null;
		diana4DobleEspejo = null;
		dianaTriple = null;
		diana2Triple = null;
		diana3Triple = null;
		diana4Triple = null;
		diana2TripleEspejo = null;
		diana3TripleEspejo = null;
		diana4TripleEspejo = null;
		fondoFin = null;
		fondoTest = null;
		fondoPortada = null;
		fondoConfigRes = null;	
		
		reactionFrame1 = null;
		reactionFrame2 = null;
		reactionFrame3 = null;
		reactionFrame4 = null;
		reactionFrame5 = null;
		numerosGrandes = null;
		reactionFrame7 = null;
		reactionFrame8 = null;
		reactionFrame9 = null;
		
		pulsar = null;
		acierto2 = null;
		error = null;
		abrir = null;		
		hit = null;
		sonidoFinal = null;
		aplausos = null;
	}

	/**
	 * Sounds. TestReaccion plays pulsar only when Settings.soundEnabled is true.
	 */
	public static Sound pulsar;
	public static Sound acierto2;
	public static Sound error;
	public static Sound abrir;
	public static Sound hit;
	public static Sound sonidoFinal;
	public static Sound aplausos;

	public static Image reactionFrame1;
	public static Image reactionFrame2;
	public static Image reactionFrame3;
	public static Image reactionFrame4;
	public static Image reactionFrame5;
	public static Image numerosGrandes;
	public static Image reactionFrame7;
	public static Image reactionFrame8;
	public static Image reactionFrame9;	
	
	/**
	 * dianaDetras is the closed target. In TargetAnimation.draw, diana, dianaDoble and dianaTriple
	 * are the open images for variants 1, 2 and 3. The numbered and Espejo frames of each variant
	 * make up its six-step opening and closing sequences.
	 */
	public static Image dianaDetras;
	public static Image diana;
	public static Image diana2;
	public static Image diana3;
	public static Image diana4;
	public static Image diana2Espejo;
	public static Image diana3Espejo;
	public static Image diana4Espejo;
	public static Image dianaDoble;
	public static Image diana2Doble;
	public static Image diana3Doble;
	public static Image diana4Doble;
	public static Image diana2DobleEspejo;
	public static Image diana3DobleEspejo;
	public static Image diana4DobleEspejo;
	public static Image dianaTriple;
	public static Image diana2Triple;
	public static Image diana3Triple;
	public static Image diana4Triple;
	public static Image diana2TripleEspejo;
	public static Image diana3TripleEspejo;
	public static Image diana4TripleEspejo;
	public static Image fondoFin;
	public static Image fondoTest;
	public static Image fondoPortada;
	public static Image fondoConfigRes;
}
