/*
 * Runs one round of the reaction test as a game-loop screen. Until the first touch-down it only
 * draws the closed targets, with their values if Settings.showValuesPrepared is set. That touch
 * starts StimulusThread and TimeoutThread. Later frames update ReactionTargets and score each
 * touch-down in its Results, either as a hit on a target or as a failed hit. Once the round's
 * target total reaches Settings.openTargets, it stops both threads and the targets, plays the
 * closing sound, and hands the results to PantallaResultados before finishing this activity.
 */
package renvovik.app.FencingTest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

import renvovik.app.framework.Graphics;
import renvovik.app.framework.Input;
import renvovik.app.framework.Screen;

/**
 * Pantalla del test de reacción. Empieza preparada, con las dianas cerradas; el primer toque
 * arranca los hilos que abren y cierran las dianas. Tras Settings.openTargets dianas abre los
 * resultados.
 */
public class PantallaTest extends Screen
{
   private TestReaccion activity;
   private Context context;

   private ReactionTargets reactionTargets;
   private StimulusThread stimulusThread;
   private TimeoutThread timeoutThread;
   /**
    * Stays false until the first touch-down, and keeps the two threads from being started twice,
    * since a Thread can be started only once.
    */
   private boolean started = false;

   /**
    * Draws text straight into the frame buffer, the same bitmap that Graphics draws images into.
    */
   private Canvas canvas;
   private Paint paint = new Paint();

   public PantallaTest(TestReaccion activity, Context context)
   {
      super(activity);
      this.activity = activity;
      this.context = context;
      reactionTargets = new ReactionTargets(this);
      stimulusThread = new StimulusThread(this);
      timeoutThread = new TimeoutThread(this);

      canvas = new Canvas(game.getGraphics().getFrameBuffer());
      paint.setColor(Color.WHITE);
      paint.setTextSize(40.0F);
      paint.setTextAlign(Paint.Align.CENTER);
   }

   public ReactionTargets getReactionTargets() {
      return reactionTargets;
   }

   public StimulusThread getStimulusThread() {
      return stimulusThread;
   }

   @Override
   public void update(float deltaTime) {
      List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

      if(!started) {
         /* Prepared: the first touch starts the round. */
         for(Input.TouchEvent touchEvent : touchEvents) {
            // The started check stops a second touch-down in the same batch from calling start
            // again, which would throw IllegalThreadStateException.
            if(touchEvent.type == 0 && !started) {
               started = true;
               stimulusThread.start();
               timeoutThread.start();
            }
         }
         // Returning here means the starting touch is not scored and the targets do not update in
         // that frame.
         return;
      }

      reactionTargets.update(deltaTime);

      for(Input.TouchEvent touchEvent : touchEvents) {
         if(touchEvent.type != 0)
            continue;
         // findTarget gives the index of the target under the touch, or a negative value when
         // there is none.
         int pos = reactionTargets.getTargets().findTarget(touchEvent.x, touchEvent.y);
         if(pos >= 0) {
            reactionTargets.pressTarget(pos);
            stimulusThread.registerHit(pos);
            if(Settings.soundEnabled)
               SpriteBank.acierto2.play(1.0F);
         } else {
            reactionTargets.getResults().addFailedHit();
            if(Settings.soundEnabled)
               SpriteBank.error.play(1.0F);
         }
      }

      // The isFinishing check keeps this block from running again in a frame drawn after finish
      // has been called. The total is the value last stored by Results.updateTotals, not a live
      // count of hits and lost targets.
      if(!activity.isFinishing()
            && reactionTargets.getResults().getNumTotalTargets() >= Settings.openTargets) {
         /* End of the round: show the results. */
         stimulusThread.requestStop();
         timeoutThread.requestStop();
         reactionTargets.stop();
         activity.setFinished();
         if(Settings.soundEnabled)
            SpriteBank.sonidoFinal.play(1.0F);

         Intent intent = new Intent(context, PantallaResultados.class);
         intent.putExtra("usuario", Settings.userName);
         // Results is Serializable, so it travels whole as an intent extra.
         intent.putExtra("resultados", reactionTargets.getResults());
         activity.startActivity(intent);
         activity.finish();
      }
   }

   @Override
   public void present(float deltaTime) {
      Graphics g = game.getGraphics();
      g.drawImage(SpriteBank.fondoTest, 0, 0);
      reactionTargets.getTargets().drawAll(g, this);

      if(!started && Settings.showValuesPrepared) {
         for(int i = 0; i < reactionTargets.getTargets().size(); i++) {
            TargetAnimation animation = reactionTargets.getTargets().getAnimation(i);
            drawValue(animation.getValue(), animation.getTarget().getX() + 58 + 25,
                  animation.getTarget().getY());
         }
      }
   }

   /**
    * Called while a hit target's timer runs: shows its points, value times variant, on it.
    */
   public void onTargetUpdate(TargetAnimation animation) {
      drawValue(animation.getValue() * animation.getVariant(), animation.getTarget().getX() + 29,
            animation.getTarget().getY());
   }

   /* Draws the value centred at x, in the middle of a target's height from y. */
   private void drawValue(int value, int x, int y) {
      // Subtracting half of ascent plus descent centres the glyphs on y + 32. For example, with an
      // ascent of −37 and a descent of 10, the baseline lands 13.5 pixels below that point.
      canvas.drawText(Integer.toString(value), x, y + 32 - (paint.ascent() + paint.descent()) / 2,
            paint);
   }

   @Override
   public void pause() {

   }

   @Override
   public void resume() {

   }

   @Override
   public void dispose() {
      // Stopping both threads here also covers leaving the screen before the round ends.
      // GameActivity calls dispose from setScreen, and from onPause when the activity is
      // finishing.
      stimulusThread.requestStop();
      timeoutThread.requestStop();
   }

   @Override
   public String getName() {
      // Matches the "pantalla" extra that App.launchTest passes.
      return "PantallaTest";
   }
}
