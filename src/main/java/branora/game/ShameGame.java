/*
 * Platform entry point: logs free and total heap at construction, creates the ShameMain game core,
 * and passes startApp, pauseApp and destroyApp on to it.
 */
package branora.game;

import javax.microedition.midlet.MIDlet;

public class ShameGame extends MIDlet {

	Runtime rt = Runtime.getRuntime();
	
	private long freeMem=0;
	private long totalMem=0;
	
    PNMidlet game_core;
    
    public ShameGame() {
    	System.out.println(" <<<<<<<<<<-----------ShameGame(First Method) CALLED---------->>>>>>");
    	freeMem = rt.freeMemory();
        totalMem = rt.totalMemory();
        System.out.println(" Freememory ="+freeMem);
        System.out.println(" totalmemory ="+totalMem);
        game_core = new ShameMain(this);
    }

    protected void startApp() { 
    	game_core.startApp();
    }

    protected void pauseApp() {    	
		game_core.pauseApp();
    }

    protected void destroyApp(boolean unconditional) {
    	game_core.destroyApp(unconditional);
    	// The core reference is dropped after destroyApp so that the core can be collected.
    	game_core=null;
    }
 }
