/*
 * Main menu of the test: present draws the title background and three text labels, and update
 * turns touches into one of three actions. Each touch of type 0 is tested, in order, against a
 * begin-test, a configuration and a help rectangle on the left half of the frame buffer, and the
 * first match ends the update. Every button first calls checkSchema, which may set the shared
 * blocked flag and post a message; nothing in this class clears that flag. When not blocked,
 * begin-test switches to PantallaTest, while configuration and help start another activity and
 * finish this one.
 */
package renvovik.app.FencingTest;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import renvovik.app.framework.FileStore;
import renvovik.app.framework.Graphics;
import renvovik.app.framework.Input;
import renvovik.app.framework.Screen;
import renvovik.app.impl.AndroidFileStore;

public class MainMenuScreen extends Screen
{
   private TestReaccion activity;
   private Context context;
   /**
    * Set by checkSchema and read by update right after it. In this class it only ever changes from
    * false to true.
    */
   private boolean blocked = false;
   
   /**
    * Returned by getName; MenuHandler compares screen names against this exact text.
    */
   private String screenName = "MainMenu";
   
   public MainMenuScreen(TestReaccion activity, Context context)
   {
      super(activity);
      this.activity = activity;
      this.context = context;
   }
   
   /**
    * Bounds are strict on both sides, so the edges are excluded. With x 100 and w 10, only touch.x
    * from 101 to 108 counts.
    */
   private boolean isInside(Input.TouchEvent touch, int x, int y, int w, int h) {
      if((touch.x > x) && (touch.x < (x + w - 1)) && (touch.y > y) && (touch.y < (y + h - 1)))
         return true;

      return false;
   }
   
   /* Blocks the menu when the schema file exists, or creates it when the activity is ready. */
   private void checkSchema() {
      // There are three outcomes. An existing marker file blocks and shows the dont_allow message.
      // An activity that is not ready returns and leaves blocked unchanged. Otherwise the marker
      // is created through openOutput, and the menu blocks and shows the same message. So once the
      // activity is ready, the first button press creates the marker, and later presses find it.
      FileStore fileIO = new AndroidFileStore(activity.getAssets());

      if(fileIO.fileExists(".msschema")) {
    	 blocked = true;
         // Posted with runOnUiThread so the message is shown on the activity's UI thread,
         // whichever thread calls update.
         activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               Resources res = activity.getResources();
               activity.showMessage(res.getString(R.string.dont_allow));
            } // end of run() method definition
         });
      } else if (!activity.isReady()) {
    	 return;
      } else {
    	 blocked = true;
         FileStore fileIO2 = new AndroidFileStore(activity.getAssets());

         try {
        	new BufferedWriter(new OutputStreamWriter(fileIO2.openOutput(".msschema")));
         } catch (IOException e) {
        	e.printStackTrace();
         }   

         activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
               Resources res = activity.getResources();
               activity.showMessage(res.getString(R.string.dont_allow));
            } // end of run() method definition
         });
      }
   }
   
   
   @Override
   public void pause() {
   
   }

   @Override
   public void update(float deltaTime) {
      Graphics g = game.getGraphics();
      List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
      game.getInput().getKeyEvents();
      
      int len = touchEvents.size();
      for(int i = 0; i < len; i++) {
         Input.TouchEvent touchEvent = touchEvents.get(i);

         // Only events of type 0 are handled. Button tops come from integer divisions of the frame
         // height. For a height of 1280, begin-test starts at 49 + 80 + 320 = 449, configuration
         // at 80 + 320 + 98 = 498 and help at 80 + 320 + 147 = 547. Each is 1280/12/2 = 53 high
         // and half the width wide. Since the rectangles are 53 high but only 49 apart, a touch at
         // y 500 falls in both of the first two, and begin-test wins by being checked first.
         if(touchEvent.type == 0) {
            /* Begin the test. */
            if(isInside(touchEvent, 0, g.getFrameBuffer().getHeight() / 13 / 2
                                         + g.getFrameBuffer().getHeight() / 8
                                            /2 + (g.getFrameBuffer().getHeight() / 2 / 2), 
                                            g.getFrameBuffer().getWidth() / 2,
                                            g.getFrameBuffer().getHeight() / 12 / 2)) {
               // checkSchema runs before blocked is read, so a marker created on this same press
               // already blocks it.
               checkSchema();
               if(!blocked) {
            	   //switch to the test screen
            	   game.setScreen(new PantallaTest(activity, context));
	   			   if(Settings.soundEnabled) {
	   			 	//play button sound
	   				SpriteBank.pulsar.play(1.0F);
	   			   }
               } else {
               	activity.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        Resources res = activity.getResources();
                        activity.showMessage(res.getString(R.string.dont_allow));
                     } // end of run() method definition
                  });
               }
               return;
            }

            /* Open the configuration activity. */
            if(isInside(touchEvent, 0, 0 + g.getFrameBuffer().getHeight() / 8
                                            /2 + (g.getFrameBuffer().getHeight() / 2 / 2) 
                                         + g.getFrameBuffer().getHeight() / 13, 
                                        g.getFrameBuffer().getWidth() / 2,
                                        g.getFrameBuffer().getHeight() / 12 / 2)) {
               checkSchema();
               if(!blocked) {
                  Intent launch = new Intent(activity, PantallaConfiguraciones.class);
                  activity.startActivity(launch);
                  activity.finish(); // kill the current activity 
   				  if(Settings.soundEnabled)
   				 	//play button sound
   					SpriteBank.pulsar.play(1.0F);
               } else {
               	activity.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        Resources res = activity.getResources();
                        activity.showMessage(res.getString(R.string.dont_allow));
                     } // end of run() method definition
                  });
               }
               return;
            }

            /* Open the help activity. */
            if(isInside(touchEvent, 0, 0 + g.getFrameBuffer().getHeight() / 8
                                            /2 + (g.getFrameBuffer().getHeight() / 2 / 2) 
                                         + g.getFrameBuffer().getHeight() / 13 / 2 * 3, 
                                        g.getFrameBuffer().getWidth() / 2,
                                        g.getFrameBuffer().getHeight() / 12 / 2)) {
               checkSchema();
               if(!blocked) {
                  Intent launch = new Intent(activity, PantallaAyuda.class);
                  activity.startActivity(launch);
                  activity.finish(); // kill the current activity 
   				  if(Settings.soundEnabled)
   				 	//play button sound
   					SpriteBank.pulsar.play(1.0F);
               } else {
               	activity.runOnUiThread(new Runnable() { 
                     @Override
                     public void run() {
                        Resources res = activity.getResources();
                        activity.showMessage(res.getString(R.string.dont_allow));
                     } // end of run() method definition
                  });
               }
               return;
            }
         }
      }
   }

   
   @Override
   public void resume() {
	   
   }

   @Override
   public void present(float deltaTime) {
      Graphics g = game.getGraphics();
      g.drawImage(SpriteBank.fondoPortada, 0, 0);
      Paint paint = new Paint();
	  Typeface face=Typeface.createFromAsset(activity.getAssets(), "letraPortada.ttf");
      paint.setColor(Color.WHITE);
      paint.setTypeface(face);
      // The begin-test label is drawn at size 80 and the other two at 65. The last drawText
      // argument is 1, 2 or 3, one per label in button order.
      paint.setTextSize(80.0F);
      paint.setTextAlign(Paint.Align.CENTER);
      String str = activity.getResources().getString(R.string.beginTest);
      g.drawText(str, 0, str.length(), 1, paint);
      paint.setTextSize(65.0F);
      str = activity.getResources().getString(R.string.configuration);
      g.drawText(str, 0, str.length(), 2, paint);
      str = activity.getResources().getString(R.string.help);
      g.drawText(str, 0, str.length(), 3, paint);
   }
   
   @Override
   public void dispose() {
	   
   }
   
   @Override
   public String getName() {
	  return screenName;
   }
}
