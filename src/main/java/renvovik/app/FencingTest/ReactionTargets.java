/*
 * Holds the pool of animated targets for one test round and advances their animations in fixed
 * time steps. The pool is filled once, at construction, with five or nine TargetAnimation objects
 * depending on Settings.targetGeometry, each given its value from Settings.getTargetValue. update
 * moves every playing or reversing animation through its frames and ticks timers until stop sets
 * paused. pressTarget starts a reverse run on one target.
 */
package renvovik.app.FencingTest;

import java.util.Random;

/** This class contains the state of the targets and their animations
 *  as well as results from the current testing round. **/
public class ReactionTargets {
	/**
	 * Keyed from 0 while Target numbers start at 1, so key 0 holds target 1.
	 */
	private TargetPool targets;
	public boolean paused = false;
	private PantallaTest activity;
	public int counter = 0;
	
	boolean [][] grid = new boolean [10][13];
	
	private Results results;
	private Settings settings;
	Random random = new Random();
	private TargetAnimation target1, target2, target3, target4, target5,
							target6, target7, target8, target9;
	/**
	 * Seconds per simulated step, shared by all instances because it is static.
	 */
	static float frameStep  = 0.025f;
	float accumulator;

	public ReactionTargets(PantallaTest activity) {
		this.activity = activity;
		createTargets();
		results = new Results();
		settings = new Settings();
	}

	
	private void createTargets() {
		targets = new TargetPool();
		
		// Geometry 5 builds targets with a false third flag, and geometry 9 with a true one. Any
		// other value leaves the pool empty, and update then has nothing to step.
		if(Settings.targetGeometry == 5) {
			Target t1 = new Target(1, true, false);
			target1 = new TargetAnimation(t1, Settings.getTargetValue(1));
			targets.put(0, target1);
			
			Target t2 = new Target(2,true, false);
			target2 = new TargetAnimation(t2, Settings.getTargetValue(2));
			System.out.println(Settings.getTargetValue(2));
			targets.put(1, target2);
			
			Target t3 = new Target(3, true, false);
			target3 = new TargetAnimation(t3, Settings.getTargetValue(3));
			targets.put(2, target3);
			
			Target t4 = new Target(4, true, false);
			target4 = new TargetAnimation(t4, Settings.getTargetValue(4));
			targets.put(3, target4);
			
			Target t5 = new Target(5, true, false);
			target5 = new TargetAnimation(t5, Settings.getTargetValue(5));
			targets.put(4, target5);
		} else if(Settings.targetGeometry == 9) {
			Target t1 = new Target(1, true, true);
			target1 = new TargetAnimation(t1, Settings.getTargetValue(1));
			targets.put(0, target1);
			
			Target t2 = new Target(2,true, true);
			target2 = new TargetAnimation(t2, Settings.getTargetValue(2));
			targets.put(1, target2);
			
			Target t3 = new Target(3, true, true);
			target3 = new TargetAnimation(t3, Settings.getTargetValue(3));
			targets.put(2, target3);
			
			Target t4 = new Target(4, true, true);
			target4 = new TargetAnimation(t4, Settings.getTargetValue(4));
			targets.put(3, target4);
			
			Target t5 = new Target(5, true, true);
			target5 = new TargetAnimation(t5, Settings.getTargetValue(5));
			targets.put(4, target5);

			Target t6 = new Target(6, true, true);
			target6 = new TargetAnimation(t6, Settings.getTargetValue(6));
			targets.put(5, target6);
			
			Target t7 = new Target(7,true, true);
			target7 = new TargetAnimation(t7, Settings.getTargetValue(7));
			targets.put(6, target7);
			
			Target t8 = new Target(8, true, true);
			target8 = new TargetAnimation(t8, Settings.getTargetValue(8));
			targets.put(7, target8);
			
			Target t9 = new Target(9, true, true);
			target9 = new TargetAnimation(t9, Settings.getTargetValue(9));
			targets.put(8, target9);
		}
	}

	public TargetPool getTargets() {
		return targets;
	}

	public void update(float deltaTime) {
		if (!paused) {
			// Fixed-step catch-up: with a deltaTime of 0.06, the accumulator passes 0.025 twice,
			// giving two steps and carrying 0.01 to the next call. The test is strict, so exactly
			// 0.025 waits for more time.
			accumulator += deltaTime;
			/* Catch up to real world time by updating
			 * game state in multiples of frameStep. */
			while (accumulator > frameStep) {
				accumulator -= frameStep;
				
				for(int i = 0; i < targets.size(); i++) {
					if (targets.getAnimation(i).isReverse() || targets.getAnimation(i).isPlaying()) {
						targets.getAnimation(i).setFrame(targets.getAnimation(i).getFrame() + 1);
						// A frame reaching 7 snaps back to 1 and ends both the reverse and the
						// playing run.
						if(targets.getAnimation(i).getFrame() == 7) {
							targets.getAnimation(i).setFrame(1);
							
							if(targets.getAnimation(i).isReverse())
								targets.getAnimation(i).setReverse(false);
							if(targets.getAnimation(i).isPlaying())
								targets.getAnimation(i).setPlaying(false);
						}
					}
					// Timers tick once per step, independently of the frame animation, and only
					// while above 0.
					if(targets.getAnimation(i).getTimer() > 0) {
						targets.getAnimation(i).tick();
					}
				}
			}
		}
	}

	public void pressTarget(int targetNumber) {
		targets.getAnimation(targetNumber).startReverse();
	}

	public Results getResults() {
		return results;
	}

	public Settings getSettings() {
		return settings;
	}

	/**
	 * Nothing in this class clears paused, so after stop any further update call does nothing.
	 */
	public void stop() {
		paused = true;
	}


 }
