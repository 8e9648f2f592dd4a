package renvovik.app.FencingTest;

import renvovik.app.framework.Image;
import renvovik.app.framework.Sound;

	/**
	 *Esta clase almacena todas las animaciones del Test de Reacción.
	 */
public class SpriteBank
{
	/**
	 * Drops every static reference so the images and sounds can be collected; any later use of a
	 * field before reloading sees null.
	 */
	public static void clear(){
		targetFrame01 = null;
		targetFrame02 = null;
		targetFrame03 = null;
		targetFrame04 = null;
		targetFrame05 = null;
		targetFrame06 = null;
		targetFrame07 = null;
		targetFrame08 = null;
		targetFrame09 = null;
		targetFrame10 = null;
		targetFrame11 = null;
		targetFrame12 = null;
		targetFrame13 = null;
		targetFrame14 = null;
		targetFrame15 = null;
		targetFrame16 = null;
		targetFrame17 = null;
		targetFrame18 = null;
		targetFrame19 = null;
		targetFrame20 = null;
		targetFrame21 = null;
		targetFrame22 = null;
		targetFrame23 = null;
		targetFrame24 = null;
		targetFrame25 = null;
		targetFrame26 = null;	
		
		reactionFrame1 = null;
		reactionFrame2 = null;
		reactionFrame3 = null;
		reactionFrame4 = null;
		reactionFrame5 = null;
		reactionFrame6 = null;
		reactionFrame7 = null;
		reactionFrame8 = null;
		reactionFrame9 = null;
		
		menuButton1 = null;
		menuButton2 = null;
		menuButton3 = null;
		menuButton4 = null;		
		menuButton5 = null;
		menuButton6 = null;
		menuButton7 = null;
	}

	/**
	 * Static fields shared by the whole process; they keep their value between activity instances
	 * until clear runs.
	 */
	public static Sound menuButton1;
	public static Sound menuButton2;
	public static Sound menuButton3;
	public static Sound menuButton4;
	public static Sound menuButton5;
	public static Sound menuButton6;
	public static Sound menuButton7;

	public static Image reactionFrame1;
	public static Image reactionFrame2;
	public static Image reactionFrame3;
	public static Image reactionFrame4;
	public static Image reactionFrame5;
	public static Image reactionFrame6;
	public static Image reactionFrame7;
	public static Image reactionFrame8;
	public static Image reactionFrame9;	
	
	public static Image targetFrame01;
	public static Image targetFrame02;
	public static Image targetFrame03;
	public static Image targetFrame04;
	public static Image targetFrame05;
	public static Image targetFrame06;
	public static Image targetFrame07;
	public static Image targetFrame08;
	public static Image targetFrame09;
	public static Image targetFrame10;
	public static Image targetFrame11;
	public static Image targetFrame12;
	public static Image targetFrame13;
	public static Image targetFrame14;
	public static Image targetFrame15;
	public static Image targetFrame16;
	public static Image targetFrame17;
	public static Image targetFrame18;
	public static Image targetFrame19;
	public static Image targetFrame20;
	public static Image targetFrame21;
	public static Image targetFrame22;
	public static Image targetFrame23;
	public static Image targetFrame24;
	public static Image targetFrame25;
	public static Image targetFrame26;
}
