/*
 * Main menu stage with a short list that has no CONTINUE entry and a full list, picked by setShort
 * and setFull. keyPressed only sets the up, down and jump flags. update consumes those flags,
 * moves the wrapping selection and, when a choice is made, runs a slide-out animation before
 * switching the midlet state; SOUND is the exception and toggles at once. Entries slide in from
 * the right on the first paint and on resume.
 */
package branora.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * main menu
 */
class PNMenu extends PNStage {

	boolean up, down, jump;

	private Image[] img = null;
	private Image imgBG;
	private int elSelect = 0; 
	/**
	 * The chosen action index in full-menu order, from 0 for new game to 4 for exit, or -1 when
	 * nothing is pending.
	 */
	private int elPress = -1;   
	
	private int[] elX = {88, 88, 88, 88, 88, 88};
	private int[] elY = {15,30,45,60,75,90};
	/**
	 * Slide motion for each entry: it starts outX to the right with velocity -speed, and the
	 * positive accel slows it and then turns it back.
	 */
	private final int  speed= PNFixed.Div(PNFixed.getFixed(52), PNFixed.getFixed(40)) ;
 	private final int accel = PNFixed.Div(PNFixed.getFixed(1), PNFixed.getFixed(512)) ;
 	private final int outX = PNFixed.getFixed(186);
 	
 	// directAnim  is true - appear window menu; false-disappear window menu 
	private boolean directAnim = true;
	private int[] eldX = {0,0,0,0,0,0};
	private int[] elVX = {0,0,0,0,0,0};  
	private int[] elAX = {0,0,0,0,0,0};
	private int[] phase ={0,0,0,0,0,0};
 	
 	private String[] elShortMenu = 			{"NEW GAME","SOUND","HELP","EXIT"};
 	private String[] elFullMenu = 	{"NEW GAME", "CONTINUE", "SOUND", "HELP", "EXIT"};
 	private final int MENU_SHORT = 0;
 	private final int MENU_FULL = 1;
 	private int menuSize = 0;
 	private String[] elTxt = elShortMenu;
 	
 	private boolean ANIM_PHASE = false;
 	
 	private final int  txtColor = 0xfdc501;
 	private final int  txtSelColor= 0xff0000;
 	

 	private boolean animated = false;
 	private long freeMem = 0; 
 	private long totalMem = 0;
 	
 private	Font f;
 
 Runtime rt = Runtime.getRuntime();
 
 PNMidlet midlet = PNMidlet.MIDLET;
	public PNMenu(PNCanvas canvas,String tCur) {

		super(canvas);

		jump = down = up = false;
		 imgBG = ShameMain.imgBGMenu;
		 
		 animated = true;
		 freeMem = rt.freeMemory();
	 	 totalMem = rt.totalMemory();    	
	 	System.out.println(" Freememory ="+freeMem);
	 	 System.out.println(" totalmemory ="+totalMem);
		
	}

	public void resume() {
		
		freeMem = rt.freeMemory();
    	totalMem = rt.totalMemory();
    	System.out.println(" resume()called Freememory ="+freeMem);
	 	 System.out.println(" resume()called totalmemory ="+totalMem);
	 	
		startAnimate(true);
	}
	
	private void drawShString(Graphics g, String s, int x, int y, int font_size, int col) {

ShameMain.drawString(g, s, x, y, font_size, col);
	}

	public void setFull() {
		if (menuSize == MENU_SHORT) {  
			elTxt = elFullMenu;
			menuSize = MENU_FULL;
		}	
	}
	
	public void setShort() {
		if (menuSize == MENU_FULL) {
			elTxt = elShortMenu;
			menuSize = MENU_SHORT;
		}
	}
	
	
	public void update(long elapsedTime) {
		
		// While sliding, update returns before the key flags are read or cleared, so presses made
		// during the animation take effect on the first update after it.
		if (ANIM_PHASE){
			animate((int) elapsedTime);
			return;
		}
		if (elPress<0)
		{
			if (up) elSelect = (elSelect > 0)? elSelect-1 : elTxt.length -1; 
			if (down) elSelect = (elSelect < elTxt.length-1)? elSelect+1 : 0;
			if (jump){
				// Short-menu positions are shifted past CONTINUE so the switch below sees one
				// numbering: short index 1 (SOUND) becomes 2, and 3 (EXIT) becomes 4.
				elPress = elSelect; 
				// the short menu has no CONTINUE entry
				if (menuSize == MENU_SHORT && elPress > 0) elPress ++;
				// SOUND applies without sliding the menu out; every other choice starts the out
				// animation and is acted on once that ends.
				if (elPress != 2) startAnimate(false);
				
				
				}	
		}  
		   
		jump = down = up = false;
		
		// A choice that has just started the out animation is dispatched later, when animate
		// clears ANIM_PHASE and elPress is still set.
		if (ANIM_PHASE) return;

		switch (elPress) {
		case 0: //new game

			System.out.println("upload Method from PNmenu value of elpress= "+elPress);
            elSelect = 0;
			elPress = -1;
			System.gc();
			System.out.println("FreeMemroy upload Method from PNmenu NEW GAME ");
			midlet.setNewState(PNMidlet.MS_GAME_NEW);
			
			break;
		case 1: // continue
             elSelect=0;
			elPress = -1;
			System.gc();
			System.out.println("upload Method from PNmenu GAME");
			midlet.setNewState(PNMidlet.MS_GAME);
			
			break;
		case 2://sound
			elPress = -1;
			System.gc();
			// The sound flag flips here and paint shows the new ON or OFF state; elSelect is left
			// alone, so the cursor stays on SOUND.
			PNSound.isSound = !PNSound.isSound;

			midlet.setNewState(PNMidlet.MS_OPTIONS);

			break;
		case 3: // help
			elSelect=0;
			elPress = -1;
			System.gc();
			midlet.setNewState(PNMidlet.MS_INSTRUCTIONS_TEXT);
			break;
		case 4: // exit
			elSelect=0;
			elPress = -1;
			System.gc();
			System.out.println("quit");
			midlet.setNewState(PNMidlet.MS_QUIT);
			
			break;
		
		default:
			break;
		}

	}
	protected void afterRun() {
		PNMidlet.MIDLET.setNewState(PNMidlet.MS_QUIT);
	}

	protected void paint(Graphics g) {
			
		g.drawImage(imgBG, 0, 0, Graphics.TOP | Graphics.LEFT);
		
		// The constructor sets animated, so the slide-in starts on the first frame drawn rather
		// than at construction.
		if (animated) {
			startAnimate(true);
			animated = false;
		}
		
		int menuDx = 0;
		int menuDy = 15;
		
		for (int i = 0; i < elTxt.length; i++) {
			if ((i == 0 && menuSize == MENU_SHORT) || (i == 0 && menuSize == MENU_FULL)) {
				drawShString(g, elTxt[i], elX[i] + menuDx + PNFixed.getInt(eldX[i])-41 , elY[i] + menuDy, 
				ShameMain.FLARGE, i != elSelect ? ShameMain.CRED : ShameMain.CYELLOW);
				
			}
			else if (i == 1 && menuSize == MENU_FULL) {
				drawShString(g, elTxt[i], elX[i] + menuDx + PNFixed.getInt(eldX[i])-41 , elY[i] + menuDy, 
				ShameMain.FLARGE, i != elSelect ? ShameMain.CRED : ShameMain.CYELLOW);
			} 
			else if ((i == 1 && menuSize == MENU_SHORT) || (i == 2 && menuSize == MENU_FULL)) {
				// The SOUND label gets an ON or OFF suffix from PNSound.isSound, with a wider left
				// shift for the longer OFF text.
				if(PNSound.isSound)
				drawShString(g, elTxt[i]+" ON", elX[i] + menuDx +  PNFixed.getInt(eldX[i])-41, elY[i] + menuDy, 
						ShameMain.FLARGE, i != elSelect ? ShameMain.CRED : ShameMain.CYELLOW);
					else	
					drawShString(g, elTxt[i]+" OFF", elX[i] + menuDx +  PNFixed.getInt(eldX[i])-46, elY[i] + menuDy, 
						ShameMain.FLARGE, i != elSelect ? ShameMain.CRED : ShameMain.CYELLOW);
				
			}
			else  
				{
				drawShString(g, elTxt[i], elX[i] + menuDx + PNFixed.getInt(eldX[i])-22  , elY[i] + menuDy, 
						ShameMain.FLARGE, i != elSelect ? ShameMain.CRED : ShameMain.CYELLOW);
				
			}	
			
			menuDy += 15;
		}
		
//		high score line
		int lineX = 88;
		// Centres the score line on x 88 using an estimated width: highScr 1234 has 4 digits, so
		// dxx is 142 and the text starts at 17.
		int dxx = 94 + 12 * String.valueOf(ShameMain.highScr).length();
		drawShString(g, 
				"High Score: "+ShameMain.highScr, 
				
				lineX - dxx / 2    ,
				190,
				ShameMain.FLARGE,
				ShameMain.CRED
				 
				 );
	}

	/**
	 * true slides the entries in from outX; false slides them out from 0, starting at rest. Every
	 * phase is reset, and ANIM_PHASE holds input until the slide ends.
	 */
	private void startAnimate(boolean dir) {
		directAnim = dir;
		for (int i = 0; i < elVX.length; i++) {
			if (directAnim) {
				elVX[i] = -speed;
				elAX[i] = accel;
				eldX[i] = outX;
			} else {
				elVX[i] = 0;
				elAX[i] = accel;
				eldX[i] = 0; 
			}
			phase[i] = 0;
		}
		ANIM_PHASE = true;
	}

	private void animate(int elapsedTime) {
		int dt = PNFixed.getFixed(elapsedTime);
		
		for (int i = 0; i < elVX.length; i++) {
			if (phase[i] == 1) continue;
			if (directAnim) {
			elVX[i] += PNFixed.Mul(elAX[i], dt);
			eldX[i] += (PNFixed.Mul(elVX[i], dt) >> 1);
			// An entry stops once its velocity has turned positive and its offset has passed 0,
			// and it is then clamped to 0. The animation ends when the entry at elTxt.length - 1
			// finishes, even though all six slots are integrated.
			if (elVX[i] > 0 && eldX[i] > 0) {
				eldX[i] = 0;
				phase[i] = 1;
				if (i == elTxt.length -1) ANIM_PHASE = false;
			}
			} else {
				// Sliding out is staggered: each entry waits until the one above it has moved more
				// than 5 pixels to the right, and it finishes once it is past sizeX.
				if (i == 0 || PNFixed.getInt(eldX[i-1]) > 5){
					elVX[i] += PNFixed.Mul(elAX[i], dt);
					eldX[i] += (PNFixed.Mul(elVX[i], dt) >> 1);
				}
				if (PNFixed.getInt(eldX[i])> sizeX ) {
					phase[i] = 1;
					if (i == elTxt.length -1) ANIM_PHASE = false;
				}	
			}
		}
	
	}
	protected void keyPressed(int keyCode) {

		System.out.println(" From menu keypress"+keyCode);	
		// Navigation uses game actions so it works on any keypad. SOFT_KEY2 exits through MS_QUIT.
		int keyAct= canvas.getGameAction(keyCode);
		if (keyAct == PNCanvas.UP){
			synchronized (this) { up = true; }
		}
		else if (keyAct == PNCanvas.DOWN) {
			synchronized (this) { down = true; }
		}
		else
			  if (keyAct == PNCanvas.FIRE) {
			synchronized (this) { jump = true; }
			   System.gc();
			  System.out.println(" Fire Key Pressed in PNMenu gc called ");
		}
		
		if (keyCode == KEY.SOFT_KEY2){
			System.out.println(" From menu back");
			
			midlet.setNewState(PNMidlet.MS_QUIT);
			
		}
	}

}
