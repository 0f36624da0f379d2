/*
 * Plays the game's MIDI tunes through the shared static player, one at a time. Every play method
 * returns at once when isSound is false. Otherwise it opens a resource stream, closes the old
 * player, then creates a new one, prefetches it, sets its volume and starts it. playRing does this
 * work on a new thread, which waits for this object's lock before it touches is and player. pause
 * and resume only set the isPaused flag.
 */
package branora.game;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays MIDI resources through one shared static player. Each play method closes the previous
 * Player and assigns a new one, under this object's lock.
 */
class PNSound {
	/**
	 * Set by createSound; PNSplash reads it, so createSound must run before a splash is built.
	 */
	public static PNSound SOUND=null;
	/**
	 * Global sound switch, checked first by every play method.
	 */
	public static boolean isSound = true;
	/**
	 * Static so that PNMidlet can stop, close or restart it on shutdown and on resume.
	 */
	public static Player player;
	private byte[] sound0;
	private byte[] sound1;
	private byte[] sound3;
	private byte[] sound;
	InputStream is;
	private InputStream is1;
	private InputStream is2;
	private InputStream is3;
	/**
	 * volatile and also written under the lock, so other threads read the latest value.
	 */
	private volatile boolean isPaused = true;
	private volatile int currentPriority = 0;
	private boolean isByte = false;
	int b1, b2,b3;

	private PNSound() { }
	
	/**
	 * Each call replaces SOUND with a new instance; the static player is not touched.
	 */
	public static PNSound createSound() {
		SOUND = new PNSound();
		return SOUND;
	}

	boolean hasSoundCapability() {
		return true;
	}
	
	boolean hasVibrationCapability() {
		return true;
	}
	
	private synchronized void setIsPaused(boolean paused) {
		isPaused = paused;		
	}
	
	void pause() {
		setIsPaused(true);	
	}
	
	void resume() {
		setIsPaused(false);
		}
	
	private synchronized void playSound(String path) {
		
		if(!isSound)
			return;
		
		try {
			is = getClass().getResourceAsStream(path);			
			// The old player is closed before the field is replaced, so only one player holds
			// audio resources.
			if (player != null) player.close();
			player = Manager.createPlayer(is,"audio/midi");
			player.prefetch();
			// VolumeControl levels run from 0 to 100; playSound uses half volume, while the
			// splash, game-over and game-start tunes use full volume.
			VolumeControl volControl = (VolumeControl)player.getControl("VolumeControl");   
		    volControl.setLevel(50); 
			player.start();
		} catch (IOException e) {
			//initialization exception...silent break;
		} catch (MediaException e) {
			System.out.println(e.getMessage());
		}
	}
	
	public synchronized void playSplash(){
		
		if(!isSound)
			return;
		
		try {
			is = getClass().getResourceAsStream("/sound/Applicationstart.mid");
			
			if (player != null) player.close();
			player = Manager.createPlayer(is,"audio/midi");
			player.prefetch();
			VolumeControl volControl = (VolumeControl)player.getControl("VolumeControl");   
		    volControl.setLevel(100); 
			player.start();
		} catch (IOException e) {
			//initialization exception...silent break;
		} catch (MediaException e) {
			System.out.println(e.getMessage());
		}
	}
	
	public synchronized void playOver(int type){
		
		if(!isSound)
			return;
		
		try {
				if(type == 1){
					is = getClass().getResourceAsStream("/sound/Gameover.mid");
				} else if(type == 2){
					is = getClass().getResourceAsStream("/sound/Highscore.mid");
				}
		
			if (player != null) player.close();
			player = Manager.createPlayer(is,"audio/midi");
			player.prefetch();
			VolumeControl volControl = (VolumeControl)player.getControl("VolumeControl");   
		    volControl.setLevel(100); 
			player.start();
		} catch (IOException e) {
			//initialization exception...silent break;
		} catch (MediaException e) {
			System.out.println(e.getMessage());
		}
	}
	
	public synchronized void playRing(final int ring){
		
		if(!isSound)
			return;
		
		// These closes run on the caller's thread, which holds the lock, before the loader thread
		// starts.
		if(player != null)
		{
			player.close();
			player = null;
		}
		if(is != null)
		{
			try {
				is.close();
				is = null;
			}catch (Exception e) {
			}
		}
		
		// Loading and prefetch run on a separate thread so the caller is not held up. That thread
		// writes the shared is and player fields under this object's lock, and closes the player
		// before it, so quick rings do not leave a player open.
		Thread th = new Thread(){
			public void run() {
				synchronized (PNSound.this) {
					switch (ring) {
					case 0:
						is = getClass().getResourceAsStream("/sound/Alarm.mid");
						break;
					case 1:
						is = getClass().getResourceAsStream("/sound/Clickblocks.mid");
						break;
					case 3:
						is = getClass().getResourceAsStream("/sound/Gamestart.mid");
						break;
					default:
						break;
					}
					try {
						// Checked again because another play call may have created a player
						// between the release of the outer lock and this thread taking it.
						if (player != null) player.close();
						player = Manager.createPlayer(is,"audio/midi");
						player.prefetch();
						VolumeControl volControl = (VolumeControl)player.getControl("VolumeControl");   
						// Ring 1 plays at full volume and every other ring at half.
						if(ring == 1){
							volControl.setLevel(100);
						} else {
							volControl.setLevel(50);
						}
					
						player.start();
					} catch (IOException e) {
						//initialization exception...silent break;
					} catch (MediaException e) {
						System.out.println(e.getMessage());
					}
				}
			}
		};
		th.start();
	}
	
	public synchronized void gameStartSound(){
		if(!isSound)
			return;
		
		
		try {
			is = getClass().getResourceAsStream("/sound/Gamestart.mid");
			
			if (player != null) player.close();
			player = Manager.createPlayer(is,"audio/midi");
			player.prefetch();
			VolumeControl volControl = (VolumeControl)player.getControl("VolumeControl");   
		    volControl.setLevel(100); 
			player.start();
		} catch (IOException e) {
			//initialization exception...silent break;
		} catch (MediaException e) {
			System.out.println(e.getMessage());
		}
	}
}
