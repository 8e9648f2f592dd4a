/*
 * Closes targets that were not hit in time. A loop polls each target in the pool, and when one has
 * stayed active longer than its time limit, it starts the closing animation, records a failure and
 * lowers the stimulus thread's pending count. The loop runs until requestStop sets the flag, and
 * it never runs when Settings.debugMode is nonzero.
 */
package renvovik.app.FencingTest;

import android.os.SystemClock;

public class TimeoutThread extends Thread {

	private PantallaTest screen;
	
	private volatile boolean signaledToStop = false;
	
	public TimeoutThread(PantallaTest screen){
		this.screen = screen;
	}
	
	private void checkTimeouts() {
		while(!signaledToStop){
		// size() is read on every step, so targets put into the pool meanwhile are picked up. The
		// stop flag is also checked for each target, so a stop takes effect in the middle of a
		// pass.
		for (int i = 0; i < screen.getReactionTargets().getTargets().size() && !signaledToStop; i++) {
			if (screen.getReactionTargets().getTargets().getAnimation(i).isActive()) {
				if (Settings.closeTime > 0) {
					long startTime = screen.getReactionTargets().getTargets().getAnimation(i).getStartTime();
					long currentTime = SystemClock.uptimeMillis();
					long partialTime = (currentTime - startTime);
					// With closeTime 1.5 the limit is 1500 ms, which becomes 750 ms for variant 2
					// and 500 ms for variant 3.
					double limitTime = Settings.closeTime*1000;

					if(screen.getReactionTargets().getTargets().getAnimation(i).getVariant() == 2){
						limitTime = limitTime/2;
					}
					if(screen.getReactionTargets().getTargets().getAnimation(i).getVariant() == 3){
						limitTime = limitTime/3;
					}
					//si se acaba el tiempo, animacion de cierre.
					if (partialTime > limitTime) {
						// startReverse clears active, so later passes skip this target and it is
						// counted as failed only once.
						screen.getReactionTargets().getTargets().getAnimation(i).startReverse();
						screen.getReactionTargets().getResults().addFailedTarget();

						screen.getStimulusThread().decrementPending();
						screen.getReactionTargets().getResults().updateTotals();
						System.out.println("multiplicador");
						System.out.println(screen.getReactionTargets().getTargets().getAnimation(i).getVariant());
						System.out.println("tiempoInicial");
						System.out.println(startTime);
						System.out.println("tiempoActual");
						System.out.println(currentTime);
						System.out.println("TIEMPO PARCIAL");
						System.out.println(partialTime);
						System.out.println("tiempoL\u00edmite");
						System.out.println(limitTime);
					}
				}
			}
		}
		}
	}
	
	/**
	 * Volatile flag read on every pass, so the loop also sees the targets change.
	 */
	public void requestStop(){
		signaledToStop = true;
	}
	
	@Override
	public void run(){

		if (Settings.debugMode == 0) {
			/** debug mode disables timeout */
			checkTimeouts();
		}
		
	}
	
}
