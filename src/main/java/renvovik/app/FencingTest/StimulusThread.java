package renvovik.app.FencingTest;

import android.os.SystemClock;

import java.util.Random;

/**
 * Background thread that opens targets at random times until requestStop is called. pendingStimuli
 * counts targets that are open but not yet closed; stimuliShown counts every target opened this
 * round.
 */
public class StimulusThread extends Thread {
   private PantallaTest activity;
   
   private long lastHitTime = 0;
   
   private volatile boolean stopped = false;

   private int stimuliShown = 0;
   private volatile int pendingStimuli = 0;
   
   private double idleProb = 0;
   private double probability = 0.5;
   
   
   public StimulusThread(PantallaTest activity) {
      this.activity = activity;
   }


   /**
    * Waits a random delay, then opens one target. When scheduleMore is set, it opens between 2 and
    * the tightest of four limits: remaining opens, free targets, maxOnScreen headroom and
    * maxSimultaneous.
    */
   private void scheduleStimulus(boolean scheduleMore) {
      Random rand = new Random();

      // The Gaussian draw is repeated until it falls in [-1, 1], then folded to [0, 1]. The wait
      // is therefore 0 to maxOpenWait seconds, weighted toward short waits. For example, 0.4 with
      // maxOpenWait 2 gives 800 ms.
      double ri = rand.nextGaussian();
      while((ri < -1) || (ri > 1))
         ri = rand.nextGaussian();

      if(ri < 0)
         ri *= -1;
      
      ri *= Settings.maxOpenWait * 1000.0;
      long waitTime = (int) ri;

      // Once stopped, the sleep is skipped so the thread can finish promptly.
      if(stopped)
         waitTime = 0;
      try {
    	 Thread.sleep(waitTime);
      } catch (InterruptedException e) {
    	 e.printStackTrace();
      }

      
      int stimuliToSchedule = 1;
      if(scheduleMore) {
         Random rand2 = new Random();
         // Every branch uses nextInt(n - 1) + 2, which gives 2 to n. The enclosing check keeps
         // each limit, maxSimultaneous too, at 2 or more, so nextInt always receives a bound of at
         // least 1.
         int allowedByPending = Settings.maxOnScreen - pendingStimuli;
         
         /* We have at least two targets left for this round of testing. */
         if(((Settings.openTargets - stimuliShown) >= 2) &&
            ((activity.getReactionTargets().getTargets().size() - pendingStimuli) >= 2) &&
            (allowedByPending >= 2) && (Settings.maxSimultaneous >= 2)) {

            if((activity.getReactionTargets().getTargets().size() - pendingStimuli) <= Settings.maxSimultaneous) {
               /* Ignore the maxSimultaneous, we have less available targets than that
                * anyway. */
               if((activity.getReactionTargets().getTargets().size() - pendingStimuli) > (Settings.openTargets - stimuliShown)) {
                  /* We have less opens to go than available targets. */

                  if(allowedByPending > (Settings.openTargets - stimuliShown)) {
                     stimuliToSchedule =
                        rand2.nextInt(Settings.openTargets - stimuliShown - 1) + 2;
                  } else {
                     stimuliToSchedule =
                        rand2.nextInt(allowedByPending - 1) + 2;
                  }
                  
               } else {
                  /* We have less unscheduled targets than opens to go. */

                  if(allowedByPending > (activity.getReactionTargets().getTargets().size() - pendingStimuli)) {
                     stimuliToSchedule =
                        rand2.nextInt((activity.getReactionTargets().getTargets().size() - pendingStimuli) - 1) + 2;
                  } else {
                     stimuliToSchedule =
                        rand2.nextInt(allowedByPending - 1) + 2;
                  }
                  
               }
                  
            } else {
               /* The maxSimultaneous is the bottleneck. */

               if(Settings.maxSimultaneous > (Settings.openTargets - stimuliShown)) {
                  /* We have less opens to go than maxSimultaneous. */

                  if(allowedByPending > (Settings.openTargets - stimuliShown)) {
                     stimuliToSchedule =
                        rand2.nextInt(Settings.openTargets - stimuliShown - 1) + 2;
                  } else {
                     stimuliToSchedule =
                        rand2.nextInt(allowedByPending - 1) + 2;
                  }                  
               } else {
                  /* We have less maxSimultaneous than opens to go and targets ready. */

                  if(allowedByPending > Settings.maxSimultaneous){
                     stimuliToSchedule =
                        rand2.nextInt(Settings.maxSimultaneous - 1) + 2;
                  } else {
                     stimuliToSchedule =
                        rand2.nextInt(allowedByPending - 1) + 2;
                  }
               }
            }
         }
      }

      
      if(Settings.soundEnabled && !stopped) {
    	  //play sound
          SpriteBank.abrir.play(1.0F);
      }
      
      while(stimuliToSchedule > 0 && !stopped) {
         // Picks a position among the inactive targets. At least one target must be free, because
         // nextInt throws when given 0.
         int remaining = new Random().nextInt(activity.getReactionTargets().getTargets().size() - pendingStimuli);

         /* Pick the n-th inactive target. */
         int rCount = (-1);
         // Walks the keys, skipping active animations, until it reaches the chosen inactive one.
         // rCount ends on that target's key.
         while(remaining >= 0 && !stopped) {
            rCount++;

            if(activity.getReactionTargets().getTargets().getAnimation(rCount).isActive()) {
               continue;
            } else {
               remaining--;
            }
         }
         // The variant defaults to 1. A roll from 1 to x gives 2, and a roll from x+1 to x+y gives
         // 3, with both probabilities scaled to percent. A roll of 0 keeps 1. For example,
         // doubleProb 0.2 and tripleProb 0.1 make 1 to 20 double and 21 to 30 triple.
         if((Settings.doubleProb > 0 || Settings.tripleProb > 0) && !stopped) {
	         double x = Settings.doubleProb * 100.0;
	         double y = Settings.tripleProb * 100.0;
	         activity.getReactionTargets().getTargets().getAnimation(rCount).setVariant(1);  //set default value
	         int rand2 = new Random().nextInt(101);
	         if(rand2 != 0){
	        	 if(rand2 <= x){
	        		 activity.getReactionTargets().getTargets().getAnimation(rCount).setVariant(2);//2 means double
	        	 }
	        	 else if(rand2 > x && rand2 <= (x+y)){
	        		 activity.getReactionTargets().getTargets().getAnimation(rCount).setVariant(3);//3 means triple
	        	 }
	         }
         }

         
         if(!stopped) {
	         // The start time is stored before start() so that registerHit can measure the
	         // reaction time from it.
	         activity.getReactionTargets().getTargets().getAnimation(rCount).setStartTime(SystemClock.uptimeMillis());
	
	         synchronized(this) {
	            pendingStimuli++;
	         }
	         stimuliShown++;
	         
	         activity.getReactionTargets().getTargets().getAnimation(rCount).start();
	         stimuliToSchedule--;
         }
      }
   }
   
   
   /**
    * Loops with no sleep between rolls, and both thresholds are fixed before the loop begins.
    * Rolls up to idleThreshold do nothing, the next band schedules several targets, and the rest
    * schedule a single target.
    */
   private void runLoop() {
      /* Loop until we decide to stop changing the targets. */
      double idleThreshold = idleProb * 100;
      double simultaneousBand = Settings.simultaneousProb * 100.0;
      while(!stopped) {
         if(((stimuliShown < Settings.openTargets) &&
            (pendingStimuli < Settings.maxOnScreen)) &&
            ((activity.getReactionTargets().getTargets().size() - pendingStimuli) > 0)) {
            /* If possible, schedule targets for appearance. */


            /* 0-x nothing
             * x-y several at once
             * y-100 single */
            int rand = new Random().nextInt(101);
         
            if(rand >= 0 && rand <= idleThreshold) {
            } else if(rand > idleThreshold && rand <= idleThreshold + simultaneousBand) {
               scheduleStimulus(true);
            } else if(rand > idleThreshold + simultaneousBand && rand <= 100) {
               scheduleStimulus(false);
            }
         }
      }
   }

   
   public void requestStop() {
      stopped = true;
   }

   
   /**
    * Each hit frees one pending slot. Points are value times variant, and the reaction time runs
    * from the start time set when the target opened.
    */
   public synchronized void registerHit(int targetNumber) {
	  
      activity.getReactionTargets().getResults().addHit();
      pendingStimuli--;
      activity.getReactionTargets().getResults().updateTotals();
      activity.getReactionTargets().getResults().addPoints(activity.getReactionTargets().getTargets().getAnimation(targetNumber).getValue() * activity.getReactionTargets().getTargets().getAnimation(targetNumber).getVariant());
      lastHitTime=SystemClock.uptimeMillis();
      activity.getReactionTargets().getResults().addReactionTime(lastHitTime - activity.getReactionTargets().getTargets().getAnimation(targetNumber).getStartTime());

      if(Settings.showPointsOnClose)
         activity.getReactionTargets().getTargets().getAnimation(targetNumber).resetTimer();
   }
   
   /**
    * Frees a pending slot for a target that closes without being hit.
    */
   public synchronized void decrementPending() {
      pendingStimuli = pendingStimuli - 1;
   }
   
   @Override
   public void run() {
	   // The loop only runs when debugMode is 0; otherwise the thread ends at once.
	   if(Settings.debugMode == 0)
		   runLoop();
   }
}
