/*
 * Loads every image and sound the test uses into SpriteBank's static fields during a single update
 * call, then decides how stored settings are handled and hands off to the next screen. A settings
 * file is read through an asset-backed file store. When it is missing, empty or unreadable,
 * Settings.save is called; otherwise Settings.load is called. The next screen is PantallaTest when
 * the activity reports that screen name, and MainMenuScreen otherwise. This screen draws nothing,
 * and its lifecycle hooks are empty.
 */
package renvovik.app.FencingTest;

import android.content.Context;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;

import renvovik.app.framework.FileStore;
import renvovik.app.framework.Graphics;
import renvovik.app.framework.Screen;
import renvovik.app.impl.AndroidFileStore;

public class LoadingScreen extends Screen
{
   private TestReaccion activity;
   private Context context;
   
   public LoadingScreen(TestReaccion activity, Context context)
   {
      // The activity is passed to Screen as well as kept here. update reaches graphics, audio,
      // file storage and screen switching through the inherited game field, and uses the activity
      // itself for assets and the screen name.
      super(activity);
      this.context = context;
      this.activity = activity;
   }

   
   @Override
   public void pause() {
	   
   }
   
   @Override
   public void update(float deltaTime) {
      Graphics graphics = game.getGraphics();

      
      /* Load all of our resources here. */
	  SpriteBank.fondoConfigRes = graphics.newPixmap("fondoconfigres.png", Graphics.PixmapFormat.RGB565);
      // The three backgrounds above use RGB565, which has no alpha channel. The remaining images
      // use ARGB4444, which keeps an alpha channel.
      SpriteBank.fondoFin = graphics.newPixmap("fondoFin.png", Graphics.PixmapFormat.RGB565);
      SpriteBank.fondoTest = graphics.newPixmap("fondoTest.png", Graphics.PixmapFormat.RGB565);  
      SpriteBank.fondoPortada = graphics.newPixmap("fondoPortada.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.numerosGrandes = graphics.newPixmap("numerosGrandes.png", Graphics.PixmapFormat.ARGB4444);
      
      // Sounds come from the game's audio object and are stored beside the images, so later
      // screens can play them by field, as MainMenuScreen does with pulsar.
      SpriteBank.pulsar = game.getAudio().newSound("pulsar.ogg");
      SpriteBank.acierto2 = game.getAudio().newSound("acierto2.ogg");
	  SpriteBank.error = game.getAudio().newSound("error.mp3");
	  SpriteBank.abrir = game.getAudio().newSound("abrir.mp3");
      SpriteBank.hit = game.getAudio().newSound("hit.wav");
      SpriteBank.sonidoFinal = game.getAudio().newSound("sonidoFinal.wav");
      SpriteBank.aplausos = game.getAudio().newSound("aplausos.mp3");
      SpriteBank.dianaDetras = graphics.newPixmap("Diana_Detras.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana = graphics.newPixmap("Diana.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana2 = graphics.newPixmap("Diana2.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana3 = graphics.newPixmap("Diana3.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana4 = graphics.newPixmap("Diana4.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana2Espejo = graphics.newPixmap("Diana2_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana3Espejo = graphics.newPixmap("Diana3_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana4Espejo = graphics.newPixmap("Diana4_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.dianaDoble = graphics.newPixmap("DianaDoble.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana2Doble = graphics.newPixmap("Diana2Doble.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana3Doble = graphics.newPixmap("Diana3Doble.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana4Doble = graphics.newPixmap("Diana4Doble.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana2DobleEspejo = graphics.newPixmap("Diana2_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana3DobleEspejo = graphics.newPixmap("Diana3_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana4DobleEspejo = graphics.newPixmap("Diana4_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.dianaTriple = graphics.newPixmap("DianaTriple.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana2Triple = graphics.newPixmap("Diana2Triple.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana3Triple = graphics.newPixmap("Diana3Triple.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana4Triple = graphics.newPixmap("Diana4Triple.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana2TripleEspejo = graphics.newPixmap("Diana2_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana3TripleEspejo = graphics.newPixmap("Diana3_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.diana4TripleEspejo = graphics.newPixmap("Diana4_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      FileStore fileIO = new AndroidFileStore(activity.getAssets());
      String str = null;
      
      try {
			// Checking that the file exists first sends a missing file down the default path
			// without raising an exception.
			if(fileIO.fileExists(".testConfigggu")) {
				BufferedReader in = new BufferedReader(new InputStreamReader(fileIO.openInput(".testConfigggu")));
			
				try {
					// Only the first line is read. On an empty file readLine returns null rather
					// than throwing, so str stays null and the null branch below saves settings.
					str = in.readLine();
				} catch (EOFException e) {
					str = "";
				}
				in.close();
			} else {
				str = "";
			}
		} catch (IOException e) {
			e.printStackTrace();
			/* Load default settings. */
			str = "";
		}
		
		/* If no prefs file exists then it makes one with default options. */
		if(str != null) {
			// There are three outcomes. A null or empty first line saves settings through the
			// game's file store, and any other text loads them. For example, a missing file gives
			// an empty string and leads to save.
			if(str.equals("")) {
				Settings.save(game.getFileStore(), "");
			} else {
				Settings.load(game.getFileStore(), "");
			}			
		} else {
			Settings.save(game.getFileStore(), "");
		}
      /* Switch to the test screen or to the main menu. */
      if(activity.getScreenName().equals("PantallaTest"))
    	  game.setScreen(new PantallaTest(activity, context));
      else
    	  game.setScreen(new MainMenuScreen(activity, context));
      activity.setResumePending();
   }

   
   @Override
   public void resume() {
	   
   }
   
   @Override
   public void present(float deltaTime) {
      
   }
   
   @Override
   public void dispose() {
   }
   
   @Override
   public String getName() {
	   return null;
   }
}
