package branora.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;

public class PNCanvas extends Canvas implements Runnable {
	PNStage stage;

	boolean isStage;
	protected boolean paused = false; // Paused- Means Certainly suspended, but
	// may be running
	// Running- Really running the game code, executing the
	// loop
	protected boolean destroyed = false;
	
	  public  static Player shotSoundPlayer;

	public PNCanvas() {
		// Set paused initially to true so the run loop doesn't start
		// immediately
		paused = true;
		isStage = false;
	}

	public void setStage(PNStage st) {
		// this should ensure the idle thread which
		// is always running the update() is
		// stoped before setting up the new stage
		this.paused = true;
		synchronized (this) {
			this.stage = st;
			if (stage != null)
				isStage = true;
			else
				isStage = false;
		}
		this.paused = false;
	}

	public void resume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * PNCanvass should implement this to update game state.
	 * 
	 * @param elapsedTime
	 *            The number of milliseconds elapsed since the last time this
	 *            was called.
	 * 
	 * @see #run
	 */
	protected void update(long elapsedTime) {
		if (isStage)
			stage.update(elapsedTime);
	}

	/**
	 * PNCanvass should implement this to render the scene.
	 * 
	 * @param g
	 *            The graphics object to render to.
	 * 
	 * @see #run
	 */
	protected void paint(Graphics g) {
		if (isStage)
			stage.paint(g);
	}

	protected void keyPressed(int keyCode) {
		if (isStage)
			stage.keyPressed(keyCode);
		if (keyCode == -11) {
			System.out.println(" PNCanvas ----------------->>>>>>>>>>>>> keyCode="+keyCode);
			System.out.println(" PNCanvas ----------------->>>>>>>>>>>>> $$$$$$$$$$$$$$$$$$$$$$$=");
		  }
	}

	protected void keyRepeated(int keyCode) {
		if (isStage)
			stage.keyRepeated(keyCode);
	}
	protected void doPause() {
	}
	/**
	 * Non-overridable run method. Updates PNCanvas and repaints.
	 * 
	 */
	public void run() {
		// lastTime also advances while paused, so the first update after resuming gets only one
		// pass's gap, not the whole pause.
		long runTime = 0;
		long elapsedTime = 0;
		long lastTime = System.currentTimeMillis();

		while (!destroyed) {
			runTime = System.currentTimeMillis();
			elapsedTime = runTime - lastTime;
			lastTime = runTime;

			try {
				if (paused) {
					this.doPause();
				} else {
					this.update(elapsedTime);

					try {
						if(!destroyed)
						repaint();
					} catch (Exception e) {
						System.out.println("exp in run method"+e);
					}
				}

				// Only yields; the loop has no frame cap, so elapsedTime can be 0 on fast passes.
				Thread.sleep(0);

			} catch (InterruptedException e) {
				System.out.println(this.getClass().getName());
			}
		}
	}

	protected void showNotify() {
		// resume painting and updating
		System.out.println("Inside showNotify() else setting paused= false");
		paused = false;
		// Restarts a prefetched player only when the splash or game stage is showing.
		if ((PNSound.player!=null) && ((PNMidlet.splash == stage) && (PNSound.player.getState()==Player.PREFETCHED)) )
		{
			try {
				PNSound.player.start();
			} catch (Exception e) {
			}
			
		}
		else if ((PNSound.player!=null) && ((PNMidlet.game == stage) && (PNSound.player.getState()==Player.PREFETCHED)) )
		{
		
			try{
			PNSound.player.start();
			} catch (Exception e) {
			}
		}

	}

	protected void hideNotify() {
		// pause painting and updating
		System.out.println("Inside hideNotify() setting paused=true ");
		
		paused = true;
		// A started player is stopped. Otherwise, on the game stage, the player is closed and
		// dropped. A null player there throws inside the try and ends up null.
		if ((PNSound.player!=null) && (PNSound.player.getState()==Player.STARTED) )
		{
			try {
				PNSound.player.stop();
			
			} catch (Exception e) {
				
			}
		}
		else if (PNMidlet.game == stage){
			
			try {
				PNSound.player.close();
				PNSound.player = null;
			
			} catch (Exception e) {
				PNSound.player = null;
			}
		}
	}

}
