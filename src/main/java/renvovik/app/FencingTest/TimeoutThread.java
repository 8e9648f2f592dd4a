package renvovik.app.FencingTest;

import android.os.SystemClock;

/**
 * Thread that closes active targets once they have been open longer than Settings.closeTime.
 */
public class TimeoutThread extends Thread {

	private ReactionScreen screen;
	
	private boolean signaledToStop = false;
	
	public TimeoutThread(ReactionScreen screen){
		this.screen = screen;
	}
	
	/**
	 * Busy loop with no pause; it polls the pool until requestStop is called.
	 */
	private void checkTimeouts() {
		while(!signaledToStop){
		for (int i = 0; i < screen.getTargetSet().getPool().size() && !signaledToStop; i++) {
			if (screen.getTargetSet().getPool().getAnimation(i).isActive()) {
				if (Settings.closeTime > 0) {
					long startTime = screen.getTargetSet().getPool().getAnimation(i).getStartTime();
					long currentTime = SystemClock.uptimeMillis();
					long partialTime = (currentTime - startTime);
					// closeTime is in seconds; 1.5 gives 1500 ms, halved for variant 2 (750 ms)
					// and divided by three for variant 3 (500 ms).
					double limitTime = Settings.closeTime*1000;

					if(screen.getTargetSet().getPool().getAnimation(i).getVariant() == 2){
						limitTime = limitTime/2;
					}
					if(screen.getTargetSet().getPool().getAnimation(i).getVariant() == 3){
						limitTime = limitTime/3;
					}
					//si se acaba el tiempo, animacion de cierre.
					if (partialTime > limitTime) {
						// startReverse clears active, so the same target is not closed again on
						// the next pass.
						screen.getTargetSet().getPool().getAnimation(i).startReverse();
						screen.getTargets().getResults();

						screen.getTimeoutSource().reset();
						screen.getTimeoutSource().refresh();
						System.out.println("multiplicador");
						System.out.println(screen.getTargetSet().getPool().getAnimation(i).getVariant());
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
	 * Plain field write read by another thread; the loop relies on eventually seeing it.
	 */
	public void requestStop(){
		signaledToStop = true;
	}
	
	@Override
	public void run(){

		// Any non-zero debugMode skips the loop, so targets never close by timeout.
		if (Settings.debugMode == 0) {
			/** debug mode disables timeout */
			checkTimeouts();
		}
		
	}
	
}
