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

/**
 * On its first update, loads every pixmap and sound into SpriteBank, loads or writes the settings,
 * then switches screens. It never draws anything.
 */
public class LoadingScreen extends Screen
{
   private TestReaccion activity;
   private Context context;
   
   public LoadingScreen(TestReaccion activity, Context context)
   {
      super(activity);
      this.context = context;
      this.activity = activity;
   }

   
   @Override
   public void pause() {
	   
   }
   
   @Override
   public void update(float deltaTime) {
      // All loading happens within this single update call. Later screens read the SpriteBank
      // fields directly, so everything must be loaded before setScreen is called.
      Graphics graphics = game.getGraphics();

      
      /* Load all of our resources here. */
	  SpriteBank.targetFrame26 = graphics.newPixmap("fondoconfigres.png", Graphics.PixmapFormat.RGB565);
      // Full-screen backgrounds use RGB565, which has no alpha channel. Sprites drawn over other
      // images use ARGB4444 to keep their transparency.
      SpriteBank.targetFrame23 = graphics.newPixmap("fondoFin.png", Graphics.PixmapFormat.RGB565);
      SpriteBank.targetFrame24 = graphics.newPixmap("fondoTest.png", Graphics.PixmapFormat.RGB565);  
      SpriteBank.targetFrame25 = graphics.newPixmap("fondoPortada.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.reactionFrame6 = graphics.newPixmap("numerosGrandes.png", Graphics.PixmapFormat.ARGB4444);
      
      SpriteBank.menuButton1 = game.getAudio().newSound("pulsar.ogg");
      SpriteBank.menuButton2 = game.getAudio().newSound("acierto2.ogg");
	  SpriteBank.menuButton3 = game.getAudio().newSound("error.mp3");
	  SpriteBank.menuButton4 = game.getAudio().newSound("abrir.mp3");
      SpriteBank.menuButton5 = game.getAudio().newSound("hit.wav");
      SpriteBank.menuButton6 = game.getAudio().newSound("sonidoFinal.wav");
      SpriteBank.menuButton7 = game.getAudio().newSound("aplausos.mp3");
      SpriteBank.targetFrame01 = graphics.newPixmap("Diana_Detras.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame02 = graphics.newPixmap("Diana.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame03 = graphics.newPixmap("Diana2.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame04 = graphics.newPixmap("Diana3.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame05 = graphics.newPixmap("Diana4.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame06 = graphics.newPixmap("Diana2_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame07 = graphics.newPixmap("Diana3_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame08 = graphics.newPixmap("Diana4_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame09 = graphics.newPixmap("DianaDoble.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame10 = graphics.newPixmap("Diana2Doble.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame11 = graphics.newPixmap("Diana3Doble.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame12 = graphics.newPixmap("Diana4Doble.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame13 = graphics.newPixmap("Diana2_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame14 = graphics.newPixmap("Diana3_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame15 = graphics.newPixmap("Diana4_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame16 = graphics.newPixmap("DianaTriple.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame17 = graphics.newPixmap("Diana2Triple.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame18 = graphics.newPixmap("Diana3Triple.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame19 = graphics.newPixmap("Diana4Triple.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame20 = graphics.newPixmap("Diana2_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame21 = graphics.newPixmap("Diana3_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      SpriteBank.targetFrame22 = graphics.newPixmap("Diana4_Espejo.png", Graphics.PixmapFormat.ARGB4444);
      FileStore fileIO = new AndroidFileStore(activity.getAssets());
      String str = null;
      
      // Any IOException falls through to an empty string, which leads to default settings being
      // written.
      try {
			if(fileIO.fileExists(".testConfigggu")) {
				BufferedReader in = new BufferedReader(new InputStreamReader(fileIO.openInput(".testConfigggu")));
			
				try {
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
			// An empty or missing first line writes default settings; any content loads the saved
			// settings instead.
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
      // Marked only after the next screen has been set.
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
	   // Returns null, so any code that compares screen names with equals must not run while this
	   // screen is current.
	   return null;
   }
}
