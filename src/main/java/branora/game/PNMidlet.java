/*
 * Drives the game's screens as a small state machine around one full-screen PNCanvas, which runs
 * on its own thread and shows one PNStage at a time. The constructor stores the instance in MIDLET
 * so that stages can call setNewState. startApp builds the display and canvas once and opens the
 * splash; later calls only unpause. setNewState picks or builds the stage for a state code through
 * the abstract create methods, which a subclass supplies along with loadParams and saveParams.
 * Shutdown stops the shared sound player, saves the parameters and drops the stage references.
 */
package branora.game;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public abstract class PNMidlet {
    public MIDlet midlet = null;
    private ShameGame	shameGame = null;
    /**
     * Set by the constructor; stages use it to ask for state changes and for shutdown.
     */
    public static PNMidlet MIDLET  = null;
    /**
     * State codes passed to setNewState; they are not in sequence, and MS_SHORT_MENU is 12.
     */
    public static final byte MS_EMPTY = 0;
    public static final byte MS_SPLASH_SCREEN = 1;
    public static final byte MS_MENU = 2;
    public static final byte MS_SHORT_MENU = 12;
    public static final byte MS_GAME_NEW = 3;
    public static final byte MS_GAME = 4;
    public static final byte MS_INSTRUCTIONS_TEXT = 5;
    public static final byte MS_OPTIONS = 6;
    public static final byte MS_HIGH_SCORES = 7;
    public static final byte MS_GAME_SCORES =11;
    public static final byte MS_MORE_GAMES = 8;
    public static final byte MS_QUIT = 9;
    public static final byte MS_GAMEOVER_SCREEN =10;
    
	private PNMenu menu = null;
	public static PNStage splash = null;
	private PNStage moreGames = null;
	private PNStage help = null;
	private PNStage highscore = null;
	public static PNStage game=null;
	 private Display display = null;
	/**
	 * Starts at MS_EMPTY (0), which makes the first startApp open the splash screen.
	 */
	private int state = 0;
	public static PNCanvas canvas;
	private Thread threadCanvas;
    public PNMidlet(MIDlet midlet) {
    	MIDLET = this;
        this.midlet = midlet;
    }

    /**
     * Clears the screen references, runs the same cleanup as destroyApp, including saveParams,
     * then tells the platform the MIDlet is done, while its display can still be reached.
     */
    public final void notifyDestroyed() {
        menu= null;
        game= null;
        highscore=null;
        help=null;
        moreGames=null;
        splash=null;
        System.out.println(" from notify destroyed");
        destroyApp(true);
        midlet.notifyDestroyed();
    }

    public void startApp(){
    	// display is null on the first start and again after destroyApp, so this branch does the
    	// setup; any other call is a resume.
    	if (display == null) {
    		display = Display.getDisplay(midlet);
    		// Parameters are loaded before the canvas and the first stage exist, so every stage
    		// built later can see them.
    		loadParams();
    		canvas = new PNCanvas();
    		canvas.setFullScreenMode(true);
    		// The canvas is made current before its thread starts and before the splash stage is
    		// set on it.
    		display.setCurrent(canvas);
    		threadCanvas = new Thread(canvas);
    		threadCanvas.start();

	        if (state == MS_EMPTY)
	            setNewState(MS_SPLASH_SCREEN);
	    }else{
	    	System.out.println("Inside StartApp() else setting paused= false");
	    	// On resume, playback restarts only when the shared player is prefetched and the
	    	// current stage is the splash or the game; other screens stay silent, and start errors
	    	// are ignored.
	    	canvas.paused = false;
	    	if((PNSound.player != null && splash==canvas.stage) && PNSound.player.getState() == Player.PREFETCHED) {
	    		try { 
	    			PNSound.player.start(); 
	    		} catch(Exception e) {;}
	    	}
	    	else if((PNSound.player != null && game==canvas.stage) && PNSound.player.getState() == Player.PREFETCHED) {
	    		try { 
	    			PNSound.player.start(); 
	    		} catch(Exception e) {;}
	    	}
	    }
    }
    
    protected void pauseApp() {}
    
    public void destroyApp(boolean unconditional) {
	  	  // With no player, the stop call throws and the catch still sets player to null, so both
	  	  // paths end with no player.
	  	  try{
	      		PNSound.player.stop();
	      		PNSound.player.close();
	      		PNSound.player=null;
	      		
	      	}catch (Exception e) {
	      		PNSound.player=null;
			}
		  
		 // Parameters are saved while the canvas and the MIDlet can still be reached.
		 saveParams();
		 menu= null;
		 game= null;
		 highscore=null;
		 help=null;
		 moreGames=null;
		 splash=null;
		 display = null;
		 canvas.destroyed = true;
	     // Fetched again from the MIDlet because the display field was cleared just above.
	     Display.getDisplay(midlet).setCurrent(null);
	    
    }
	public void setDisplayable(Displayable display) {		
	}
	
    public  void setNewState(int newState) {
        // Collects garbage before the next stage is built, since the previous stage may still hold
        // large images.
        System.gc();
        switch (newState) {
	        case MS_SPLASH_SCREEN:
	        	
	            splash = createSplash();
	            canvas.setStage(splash);
	        break;
	        case MS_SHORT_MENU:
        		if (menu != null)
        		{
        			menu.setShort();
        		}
	            // falls through to show the menu
	        case MS_MENU:
	        	// The menu is built once and kept; later visits call resume on the same instance.
	        	if(menu == null) {
	        		menu = createMenu();
	    	            canvas.setStage(menu);
	        	} else {
	        		menu.resume();
		            canvas.setStage(menu);
	        	}
	        	
	            // Going to the menu drops the other screen references so they can be collected;
	            // game is kept so that MS_GAME can show it again.
	            highscore=null;
	            help=null;
	            moreGames=null;
	            splash=null;
	        break;
	        case MS_GAME_NEW:
	        	// Needs a menu to exist, so this state is reached only after the menu has been
	        	// built; a kept game is reset with reload instead of being rebuilt.
	        	menu.setFull(); 
	        	if (game == null)
	            {
	            	game = createGame();
		            canvas.setStage(game);
	            } else
	            {
	            	game.reload();
		            canvas.setStage(game);
	            }
	        break;
	        case MS_GAME:
	        	   // Unlike MS_GAME_NEW, an existing game is shown as it is, without reload.
	        	   if(game==null){
	        	   		game=createGame();
	        	   		canvas.setStage(game);
	        	   }else {
	        		   System.out.println("game not null");
	               	   canvas.setStage(game);
	        	   }
	            
	        break;
	        case MS_INSTRUCTIONS_TEXT:
	            help = createHelp();
	            canvas.setStage(help);
	        break;
	        
	        case MS_HIGH_SCORES:
	            highscore = createHighScores();
	            canvas.setStage(highscore);
	        break;

	        case MS_MORE_GAMES:
	            // When a more-games stage already exists, this state changes nothing.
	            if (moreGames == null) 
	            {
	                moreGames = new PNMoreGames(canvas);
	                canvas.setStage(moreGames);
	            }
            break;
	        case MS_QUIT:
	        	  // The same sound shutdown as destroyApp; notifyDestroyed then runs it again,
	        	  // along with saveParams.
	        	  try{
	        		PNSound.player.stop();
	        		PNSound.player.close();
	        		PNSound.player=null;
	        		
	        	}catch (Exception e) {
	        		PNSound.player=null;
				}
	        	saveParams();
	        	canvas.setStage(null);
	        	threadCanvas = null;
	            notifyDestroyed();
	        break;
	        case MS_GAMEOVER_SCREEN:
	        	// Switches the kept menu to its short form and stores the new game-over stage in
	        	// the static splash field; this case makes no setStage call.
	        	menu.setShort();
            	splash=createGameOver();
	        break;
	        case MS_GAME_SCORES:
	            // Built through createHighScores, the same as MS_HIGH_SCORES.
	            highscore = createHighScores();
	            canvas.setStage(highscore);
	        break;	            
        }
    }
    
    /**
     * Factory and persistence hooks a concrete game must supply; setNewState calls each create
     * method when its state is entered.
     */
    public abstract PNMenu createMenu();
    public abstract PNStage createSplash();
    public abstract PNStage createHelp();
    public abstract PNStage createGameOver();
    public abstract PNStage createHighScores();
    public abstract PNStage createGameScores();
    public abstract PNStage createGame();
    public abstract void saveParams();
    public abstract void loadParams();
	
}
