/*
 * Runs one round of a same-colour block-clearing game: prepareLevel fills a grid with random
 * coloured blocks, the player moves a cursor and fires, and a connected group of two or more
 * same-coloured blocks is removed. The remaining blocks then slide down and then sideways toward
 * the centre. update drives a state machine (prepare, wait, level message, play, over). The key
 * handlers only set one-shot flags, which updateGame applies on the next tick. explode finds the
 * group by flood fill, startFall, startDown and startFlip set up the moves, and the update methods
 * advance them until no block reports movement, after which checkGameStatus ends the round if no
 * group of two is left.
 */
package branora.game;

import com.nokia.mid.sound.Sound;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class GameShame extends PNStage
{
private final String lite = "lite";

private final String girl = "yoshe";
private static byte soundData[];

int blockCount;

private static final byte SOUND_EXPLODE[] =
{
	2, 74, 58, -128, 64, 1, 82, 72, 45, 2, 113, 73, 
	24, 32, -44, 18, 114, 0, 0
};


/**
 * Click sound built in the constructor from a WAV resource; playRing plays it once an explosion
 * group reaches its second block.
 */
private Sound soundbyte = null;
private volatile int currentPriority = 0;
private volatile int priority = 1;




/**
 * prepareLevel indexes this with level for both background slots, so level has to stay 0 while the
 * array holds one entry.
 */
private final String[] sLevel = {"/yoshe/yoshe_1.png"};

/**
 * Set by keyPressed and keyRepeated, and cleared by updateGame after one step, so each key event
 * moves the cursor by one cell; update also clears jump at the end of every tick.
 */
private boolean left, right, up, down, jump;

private boolean isGameOver = false;

/**
 * Grows in startFall by n*(n-1) for a group of n blocks.
 */
private int scores;

/**
 * Blocks of the group being removed; paintFall draws them while isFall is set.
 */
private VectorBlock listFall = new VectorBlock();

/**
 * Work stack for the depth-first flood fill in explode.
 */
private Stack stackFall = new Stack();
private boolean isFall = false;

private Vector listDown = new Vector();
/**
 * Bit col is set when explode removes a block from that column, so startDown only compacts those
 * columns; an int holds bits for up to 32 columns.
 */
private int maskDown = 0;
private boolean isDown = false;

private VectorBlock listFlip = new VectorBlock();
private boolean isFlip = false;

/**
 * Indexed [row][col] with row 0 at the bottom: paintCursor places higher rows further up the
 * screen, and startDown moves blocks toward lower rows.
 */
private Block[][] area;
/**
 * Filled by prepareLevel with the type of the topmost block generated in each column.
 */
private byte[] colorNext;
private byte countNext = 0;
private long timeNext = 0;

private int areaRows;
private int areaCols;

private byte level = 0;

private Image[] img = null;
private Image imgBG;
private Random rand;

private int cursorCol;
private int cursorRow;
private boolean cursorVisible;
private boolean cursorSelect;

private int BLOCK_SIZE = 16;
private final int BLOCK_TYPES = 5;
/**
 * Indices into img that follow the order of the name list in prepareLevel; block colour c is drawn
 * with img[IMG_BLOCKS + c], so colours 0 to 4 use entries 2 to 6.
 */
private final int IMG_BG = 0;
private final int IMG_BG_DARK = 1;
private final int IMG_BLOCKS = 2;
private final int IMG_CURSOR = 7;
private final int IMG_CURSOR_SEL = 8;
private int PANE_HEIGHT = 16;

/**
 * Accumulates delta since the last state change; the 2000, 3000 and 5000 thresholds in update,
 * paint and keyPressed are in the same unit.
 */
private long stateTime;
private byte state = 0;
private final byte G_PREPARE = 0;
private final byte G_PLAY = 1;
private final byte G_WAITREADY = 2;
private final byte G_OVER = 3;
private final byte G_LEVELMSG = 5;

private final int txtColor = 0xfdc501;

/**
 * paint sets both flags in G_OVER when the score beats the stored high score; hsSound is cleared
 * after the tune plays, and gotHighScr is cleared when a key leaves the over screen.
 */
private boolean gotHighScr = false;
private boolean hsSound = false;

private int backlightTime;

private boolean isMoveCursor = false;
private boolean isAddLine = false;
private boolean isAddBlock = false;
private boolean changeScores = false;
private boolean isChangeHeap = false;
private boolean paintBegin = false;

/**
 * Cell where the cursor was last painted.
 */
private int[] oldCur = {0, 0};
private int[] rect = {0, 0, 0, 0};
private int[] rct = {0, 0, 0, 0};

// for level picture //
private int transLevelImg[];
/**
 * msgPane reads this buffer with a scanlength of 176 for 80 rows of 173 pixels, which needs
 * 79*176+173 = 14077 entries, within 25520.
 */
int numPixels=25520;
 PNSound sound;
 private long freeMem=0;
 private long totalMem =0;
 Runtime rt = Runtime.getRuntime();
public GameShame(PNCanvas canvas)
    {
        super(canvas);
        imgBG=ShameMain.imgBG;
                    
        rand = new Random();
        jump=false;
        down=false;
        up=false;
        right=false;
        left=false;
        state=G_PREPARE;
	stateTime = 0;
	scores = 0;
        isGameOver=false;
        
        sound = PNSound.SOUND;
        
        
 // creating a Transprient Image of fixed size
  transLevelImg = new int[numPixels];
  // ARGB fill with alpha 0x9f, so msgPane draws it partly see-through because processAlpha is
  // true.
  for(int i=0;i<numPixels;i++)
    transLevelImg[i]=0x9f000000;
       System.out.println(" <<<<<<<<<<-----------After GameShame Constractor CALLED---------->>>>>>");
       freeMem=rt.freeMemory();
             totalMem =rt.totalMemory();
               System.out.println(" Freememory ="+freeMem);
                  System.out.println(" totalmemory ="+totalMem);     
               
   // If the resource cannot be read, DataFromRes returns null and that null is passed on to Sound.
   soundbyte =new Sound(DataFromRes("/sound/Bubbleclick.WAV",0),Sound.FORMAT_WAV);


  }
 // mode 0 reads the whole resource, any other mode skips the first 6 bytes
 private byte[] DataFromRes(String sound,int mode)
 {
        InputStream is = null;
        ByteArrayOutputStream baos;
       
        int ch = 0;
        int counter1 = 0;
        
        // Copies are made in chunks of up to 1000 bytes; read returns the count actually filled,
        // which is what gets written.
        byte btArray[] = new byte[1000];
        try {
            is = this.getClass().getResourceAsStream(sound);
            
            baos = new ByteArrayOutputStream(10*1024);
              if (mode == 0)
            {
                while ((ch = is.read(btArray)) != -1)
                {
                    baos.write(btArray, 0, ch);
                }            }
            else
            {
                while ((ch = is.read(btArray)) != -1)
                {
                    
                    // Only the first chunk read loses its leading 6 bytes; counter1 stops the skip
                    // from repeating on later chunks.
                    if (counter1 == 0)
                    {
                        baos.write(btArray, 6, ch-6);
                        counter1++;
                    } 
                    else {
                        baos.write(btArray, 0, ch);
                    }
                }
                
                } 
              
          
            System.gc();
           return baos.toByteArray();
        } catch (Exception e) {
           System.out.println("in sound  85");
            
            return null;
        } finally{
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
        }
  
 }
  /**
   * Frees the round through freeMemory, then restores the background, sound and overlay buffer and
   * returns to G_PREPARE, so the next update rebuilds images and grid in prepareLevel.
   */
  public  void reload()
      {
         freeMemory();
         freeMem=rt.freeMemory();
             totalMem =rt.totalMemory();
               System.out.println(" Freememory ="+freeMem);
                  System.out.println(" totalmemory ="+totalMem);     
         imgBG=ShameMain.imgBG;
        System.out.println(" Img BG reload ");
         sound = PNSound.SOUND;
         System.out.println(" SOUND  reload");
        transLevelImg = new int[numPixels];
      for(int i=0;i<numPixels;i++)
      transLevelImg[i]=0x9ffff000;
         state=G_PREPARE;
	 stateTime = 0;
	 scores = 0;
         isGameOver=false;         
       }
protected void paint(Graphics g)
    {        
	switch (this.state){
                  case G_PREPARE: paintPrepare(g); break;
		case G_PLAY: paintGame(g); break;
		case G_WAITREADY: paintWaitReady(g); break;		
		// The high-score check runs while painting; once scores has been copied into
		// ShameMain.highScr the comparison fails on later frames, so the flags are raised only
		// once per round.
		case G_OVER: 
                    if(scores>ShameMain.highScr){
                        ShameMain.highScr = scores; 
                        gotHighScr = true;
                        hsSound=true;
                    }
                // With a new high score, the plain game-over panel shows for the first 2000 of
                // stateTime and the congratulation panel after that.
                if(gotHighScr) 
                {if(stateTime<2000) paintGameOver(g);
                else paintHighScore(g);}
                else paintGameOver(g);                
                ;break;
                case G_LEVELMSG:paintLevelMsg(g);
		}
    }
/**
 * Draws the overlay strip from transLevelImg and then an opaque black box with a white outline;
 * the box covers most of the strip, which shows only along its top and left edge.
 */
private void msgPane(Graphics g){     
      g.drawRGB(transLevelImg,0,176,1, 48,173, 80,true);
      g.setColor(0x000000);
      g.fillRect(2,49,172,79);
      g.setColor(0xffffff);
      g.drawRect(2,49,172,79);
    }
private void paintLevelMsg(Graphics g)
     {
      paintGame(g); 
      msgPane(g);
      ShameMain.drawString(g,"Clear the playfield",8,83,ShameMain.FSMALL,ShameMain.CYELLOW);
    }
private void paintPrepare(Graphics g) {
}
    private void paintHighScore(Graphics g){
      paintGame(g); 
      msgPane(g);           
      g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_LARGE));
      g.setColor(txtColor);
      drawShString(g, "Game Over", centerX, centerY+1, Graphics.TOP | Graphics.HCENTER, txtColor);
      ShameMain.drawString(g,"CONGRATULATIONS!",centerX-82,69,ShameMain.FSMALL,ShameMain.CYELLOW);
      ShameMain.drawString(g,"you set a new", centerX-58,86,ShameMain.FSMALL,ShameMain.CYELLOW);
      ShameMain.drawString(g,"high score!",centerX-50,103,ShameMain.FSMALL,ShameMain.CYELLOW);      
     }

	private void paintGameOver(Graphics g) {
           paintGame(g);
         msgPane(g); 
             g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_LARGE));
             drawShString(g,"Game Over",centerX-45,centerY+10, Graphics.TOP | Graphics.HCENTER,txtColor);           
             ShameMain.drawString(g,"Well Done!",centerX-35,83,ShameMain.FSMALL,ShameMain.CYELLOW);
             System.gc();
	}
	private void paintWaitReady(Graphics g) {
                 paintGame(g);
		 g.setClip(0, 0, sizeX, sizeY);
		 g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_LARGE));
		 drawShString(g,"Wait Ready",centerX-45,centerY+10, Graphics.TOP | Graphics.HCENTER,txtColor); 
	}
	
	
	/**
	 * Painting order matters: the black fill clears the last frame, settled blocks come next,
	 * falling blocks are drawn over them, and the pane and cursor go last.
	 */
	private void paintGame(Graphics g) 
        {
		g.setClip(0, 0, sizeX,  sizeY);
		paintBG(g);			
		paintArea(g);
                if(isFall)
		paintFall(g);
                paintPane(g);
		paintCursor(g);                
                if(paintBegin || changeScores)
                {                               
                    paintPane(g);
                } 
                System.gc();
	}
private void drawShString(final Graphics g,final String s,final int x,final int y,final int anchor,final int color) {
        ShameMain.drawString(g, s, x, y, anchor, color);
    }
	
	private void paintBG(Graphics g) 
	{
		g.setColor(0,0,0);
		g.fillRect(0,0,sizeX, sizeY);
	 }
	
	private void paintPane(Graphics g)
               {
		g.setColor(0x0000ff);
		g.fillRect(0, sizeY-PANE_HEIGHT, sizeX, PANE_HEIGHT);
		g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,Font.SIZE_SMALL));
		// With PANE_HEIGHT 32 and BLOCK_SIZE 16 the inner term is (32-16-8)>>1 = 4, so y is 4
		// pixels plus half a font height above the bottom; the text is then drawn 10 pixels
		// higher.
		int y = sizeY - ((PANE_HEIGHT - BLOCK_SIZE-8) >> 1) - (g.getFont().getHeight() >> 1);
                        drawShString(g, "SCORE:", 5 , y-10, ShameMain.FSMALL, ShameMain.CYELLOW);
                        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,Font.SIZE_SMALL));  
                        drawShString(g,String.valueOf(scores), 72,y-10, ShameMain.FSMALL, ShameMain.CYELLOW);
	}
	
	/**
	 * Each block is drawn at its own pixel x and y, anchored bottom-left, so positions come from
	 * the Block during its moves rather than from the grid index.
	 */
	private void paintArea(Graphics g) 
	{
		for (int col = 0; col < areaCols; col ++) 
                {
			for (int row = 0; row < areaRows; row ++) 
                        {
				Block b = area[row][col];
				if(b != null) 
				{
					g.drawImage(img[IMG_BLOCKS + b.color], b.x, b.y, Graphics.BOTTOM | Graphics.LEFT);
				}	
			}
		}
		
	}
	
	private void paintCursor(Graphics g) 
	{
	// The cursor is hidden while a group is falling.
	if(isFall)
        return;
       
	if(cursorVisible && state ==  G_PLAY) 
	{  
		int x = cursorCol * BLOCK_SIZE;
            // Row 0 puts the cursor cell directly above the pane, one pixel higher; each row up
            // subtracts another BLOCK_SIZE.
            int y = sizeY - PANE_HEIGHT - (cursorRow) * BLOCK_SIZE - BLOCK_SIZE - 1;
            if (!paintBegin) 
            {
                // This clip stays in effect for anything painted later in the same frame, such as
                // the second paintPane call in paintGame.
                g.setClip(x, y, BLOCK_SIZE, BLOCK_SIZE);
            }

            g.drawImage(cursorSelect ? img[IMG_CURSOR_SEL] : img[IMG_CURSOR], x, y, Graphics.TOP | Graphics.LEFT);

            oldCur[0] = cursorCol;
            oldCur[1] = cursorRow;
	}
	}
	
	
	

	/**
	 * Runs once per tick with the elapsed delta and advances the state machine; painting only
	 * reads the state.
	 */
	protected void update(long delta) 
	{
            
            
            stateTime += delta;
		
		switch (state) 
		{
			// The level is built once, and the wait state then shows the board under a "Wait
			// Ready" label.
			case G_PREPARE:
                                stopSound();				
				prepareLevel();
                         
                                sound.gameStartSound();				
							
                                state = G_WAITREADY;
				
				stateTime = 0;				
				break;
			case G_PLAY:
                   // isGameOver is raised by checkGameStatus at the end of a move.
                   if(isGameOver)
                              {
				state = G_OVER;
				stateTime = 0;
                                startSoundOver(1);                                   				
                               }
                         else 
                              updateGame(delta);                            
				break;
			case G_WAITREADY:
                                  
				if (stateTime > 2000) 
					{
					state = G_LEVELMSG;
					stateTime = 0;
                                        }				
				break;
			case G_OVER:
                                // The high-score tune starts once, 2000 into the over state,
                                // replacing the game-over sound.
                                if(hsSound && stateTime > 2000)
                              {
                                stopSound();
                                startSoundOver(2);                                
                                hsSound=false;
                               }
                             // Without a high score the game returns to the short menu by itself
                             // after 3000; with one it waits for the key handled in keyPressed.
                             if(stateTime > 3000 && !gotHighScr)
                           {
                            stateTime=0;
                                stopSound();
                                freeMemory();				
                                System.out.println("<<<<<<-------update () GameShame FreeMemory -->>Before Shrot Menu display----->>>>>>> ");
                                freeMem=rt.freeMemory();
                                totalMem =rt.totalMemory();
                                System.out.println(" update() GameShame Freememory ="+freeMem);
                                System.out.println(" update() GameShame totalmemory ="+totalMem);     			
			
                          PNMidlet.MIDLET.setNewState(PNMidlet.MS_SHORT_MENU);   
                            } 
		    		break;
			case G_LEVELMSG:
                            // keyPressed never sets jump outside G_PLAY, so here jump can come
                            // only from keyRepeated; keyPressed handles keyCode -5 in this state
                            // directly.
                            if(jump || stateTime > 5000)
                                {
                                  state = G_PLAY;
                                  stateTime = 0;
                                  
                                 }
				break;
		}
                
		// Clearing jump here keeps a fire press from being carried into a later state.
		jump=false;
	}
	
	/**
	 * Applies the pending key flags, then starts or advances a move; cursorSelect is true from the
	 * fire press until all animations have finished.
	 */
	protected void updateGame(long delta) 
	{
		if (left) {
			cursorCol--;
			// The cursor wraps around: moving left from column 0 lands on column areaCols-1, and
			// the other directions wrap the same way.
			if (cursorCol < 0) {
				cursorCol = areaCols - 1;
			}
			left = false;
		}
		if (right) {
			cursorCol++;
			if (cursorCol >= areaCols) {
				cursorCol = 0;
			}
			right = false;
		}
		if (down) {
			cursorRow--;
			if (cursorRow < 0) {
				cursorRow = areaRows - 1;
			}
			down = false;
		}
		if (up) {
			cursorRow++;
			if (cursorRow >= areaRows) {
				cursorRow = 0;
			}
			up = false;
		}
		
		// Once a selected move has finished falling, sliding down and flipping, the move is
		// complete and the board is checked for any remaining group.
		if (this.cursorSelect && !this.isFall && !this.isDown && !this.isFlip) 
		{
			this.cursorSelect = false;
			this.checkGameStatus();
		}
		

		// Fire only starts explode when no move is in progress; explode clears cursorSelect again
		// if nothing was removed.
		if (this.jump && !cursorSelect) 
		{
			this.cursorSelect = true;
			this.jump = false;
			this.explode();
		}
		
		// Fall and down are advanced in the same tick, while flip only begins after updateDown has
		// finished.
		if(this.cursorSelect) 
                    {
			if (this.isFall) {
				this.updateFall((int)delta);
			}
			if (this.isDown) {
				this.updateDown((int)delta);
			}
			if (this.isFlip) {
				this.updateFlip((int)delta);
			}
		}

	}

	/**
	 * Moves each sliding block one step; the phase ends only when no block in the list still
	 * reports movement, and then the sideways flip starts.
	 */
	private void updateDown(int delta) 
	{		
		int size = listDown.size();
		boolean ready = true;
		for (int i = 0; i < size; i++) 
		{
			Block b = (Block)listDown.elementAt(i);
			b.update(delta);
			if(ready && b.movement) 
			{
				ready = false;
			}
		}
		
		if (ready) 
		{
			listDown.removeAllElements();
			isDown = false;
			this.startFlip();
		}		
	}
	
	/**
	 * Ends the flip phase when no flipping block reports movement.
	 */
	private void updateFlip(int delta) 
	{
		int size = listFlip.size();
		boolean ready = true;
		for (int i = 0; i < size; i++) 
		{
			Block b = (Block)listFlip.elementAt(i);
			b.update(delta);
			if(ready && b.movement) 
			{
				ready = false;
			}
		}
		
		if (ready) 
		{
			isFlip = false;
			listFlip.removeAllElements();
		}	
	}
	
	/**
	 * Ends the fall animation when no falling block reports movement; by then the blocks are
	 * already gone from area.
	 */
	private void updateFall(int delta) 
	{
		int size = listFall.size();
		boolean ready = true;
		for (int i = 0; i < size; i++) 
		{
			Block b = (Block)listFall.elementAt(i);
			b.update(delta);
			if(ready && b.movement) 
			{
				ready = false;
			}
		}
		if (ready) 
		{
			isFall = false;
			listFall.deleteAll();
		}
	}
	
	/**
	 * paint blocks fall
	 * @param g
	 */
	private void paintFall(Graphics g) 
        {
            
		// Blocks are drawn from the last one found back to the first; an index error is logged and
		// that block is skipped for this frame.
		for (int i = listFall.size() - 1; i >= 0; i--) 
		{
			try {
                              Block b = (Block)listFall.elementAt(i);
			g.drawImage(img[IMG_BLOCKS + b.color], b.x, b.y, Graphics.BOTTOM | Graphics.LEFT);
                          } catch (ArrayIndexOutOfBoundsException arr){
                      System.out.println("paintFall method in Gameshame class"+arr);
                    }
			
		}System.gc();
	}

/**
 * The sound is paused and resumed before the game-over tune of the given type starts.
 */
private void startSoundOver(int type)
      {
       sound.pause();
       sound.resume();
      sound.playOver(type);
    }
   private void startSound()
      {
       sound.resume();
     }
    private void startSoundRing()
        {
         sound.resume();
         sound.playRing(0);
         }
      private void stopSound()
          {
            System.out.println("stopSound() Method");
        sound.pause();
          }

private void backlight(){    }

	/**
	 * Scoring grows faster than the group size: 2 blocks give 2 points, 3 give 6 and 5 give 20;
	 * each block's startFall gets its position in the list.
	 */
	private void startFall() {
		int size = listFall.size();
            
		// add score
		int sum = size * (size - 1);
		scores += sum;		
		for (int i = 0; i < size; i++) {
			((Block)listFall.elementAt(i)).startFall(i);
		}
	}
	
	/**
	 * Compacts each column flagged in maskDown from the bottom up; counter goes down by one for
	 * each empty cell, and every block above a gap moves down by that many rows. For example,
	 * empty rows 0 and 1 with a block at row 2 give counter -2, so the block moves to row 0. The
	 * grid changes at once, and Block.startDown animates the move.
	 */
	private void startDown() {
		listDown.removeAllElements();
		for (int col = 0; col < areaCols; col ++) {
			if((maskDown & (1 << (col))) != 0) {
				byte counter = 0;
				for (int row = 0; row < areaRows; row ++) {
					Block b = area[row][col];
					if (b == null) {
						counter --;
					} else if (counter < 0) {
						area[row][col] = null;
						area[row + counter][col] = b;
						b.startDown(counter);
						listDown.addElement(b);
					}
				}
			}
		}
		// If no block had to move, the move goes straight to the sideways flip.
		if(listDown.size() > 0) {
			isDown = true;
		} else {
			startFlip();
		}
	}
	
	/**
	 * Pulls columns toward the centre: dummy splits the grid, so with 11 columns columns 6 to 10
	 * shift left over empty columns and columns 0 to 5 shift right. A column counts as empty when
	 * its bottom cell is empty, which holds because startDown has already packed the columns down.
	 */
	private void startFlip() {
		listFlip.removeAllElements();
		int dummy = ((1 + areaCols) >> 1);
		byte counter = 0;
		for (int col = dummy; col < areaCols; col ++) {
			Block b = area[0][col];
			if (b == null) {
				counter --;
			} else {
				if(counter != 0) {
					// The column is moved cell by cell from the bottom up to its first empty cell,
					// which after startDown is where the stack ends.
					for (int r = 0; r < areaRows; r++) {
						if(area[r][col] == null) {
							break;
						}
						Block moved = area[r][col];
						area[r][col + counter] = moved;
						area[r][col] = null;
						moved.startFlip(counter);
						listFlip.addElement(moved);
					}
				}
			}
		}
		// On the left half counter counts up, so the blocks move toward higher column numbers.
		counter = 0;
		for (int col = dummy - 1; col >= 0; col --) {
			Block b = area[0][col];
			if (b == null) {
				counter ++;
			} else if(counter != 0) {
				for (int r = 0; r < areaRows; r++) {
					if(area[r][col] == null) {
						break ;
					}
					Block moved = area[r][col];
					area[r][col + counter] = moved;
					area[r][col] = null;
					moved.startFlip(counter);
					listFlip.addElement(moved);
				}
			}
		}
		// When nothing moved, isFlip stays false and updateGame finishes the move on its next
		// tick.
		if(listFlip.size() > 0) {
			isFlip = true;
		}
	}

    /**
     * Maps keys to one-shot flags for updateGame, and also handles leaving the level message, the
     * over screen and the menu keys.
     */
    protected void keyPressed(int keyCode) 
    {
     	
     	int action; 
        System.out.println(" keyPressed Initially State = "+state);
        // In the level message, keyCode -5 starts play directly and is then cleared, so it does
        // not also act as a game key.
        if((state==G_LEVELMSG) && keyCode==-5){ keyCode=0; state=G_PLAY;}
 
	  // After 2000 in the over state, any key frees the round and opens the short menu, and
	  // gotHighScr is reset for the next game.
	  if(state==G_OVER && stateTime>2000)     
	  {
                stateTime=0;
                gotHighScr=false;	     
                stopSound();					
                freeMemory(); 
                 System.out.println("<<<<<<<----- keyPressed GAME Over Memory Free---->>>>>> ");
                 System.out.println(" <<<<<<<<<<----------- GameShame keyPressed CALLED---------->>>>>>");
                freeMem=rt.freeMemory();
                totalMem =rt.totalMemory();
                System.out.println(" Freememory ="+freeMem);
                System.out.println(" totalmemory ="+totalMem);                    
		
               PNMidlet.MIDLET.setNewState(PNMidlet.MS_SHORT_MENU);                  
	       System.gc();                        
	   }else {
               // SOFT_KEY2 opens the main menu, but the rest of the key handling below still runs.
               if(keyCode==KEY.SOFT_KEY2){System.gc();
                 System.out.println("Memory Release FreeMemory");
                   System.out.println(" <<<<<<<<<<-----------Left Button pressed GameShame keyPressed CALLED---------->>>>>>");
                freeMem=rt.freeMemory();
                totalMem =rt.totalMemory();
                System.out.println(" Freememory ="+freeMem);
                System.out.println(" totalmemory ="+totalMem);                    
                        
                PNMidlet.MIDLET.setNewState(PNMidlet.MS_MENU);                    
                }
              // While a group is falling, no further keys are taken.
              if(isFall) 
                      return;
                action = canvas.getGameAction(keyCode);
                if(keyCode==KEY.KEY_NUM3)
                    {
                     System.out.println("KEY.KEY_NUM3 = "+keyCode);
                 PNMidlet.MIDLET.setNewState(PNMidlet.MS_MENU);                 
                    System.gc();
                      }
         if(state != G_PLAY)
        	return;       	
         
        // Each direction accepts both the game action and its number key; the flag is set under
        // the object lock.
        if(action == Canvas.LEFT || keyCode == KEY.KEY_NUM4) 	
          {
             synchronized (this) 
            {
                left = true;
            }
         } else if(action == Canvas.RIGHT || keyCode == KEY.KEY_NUM6) 
         {
          synchronized (this) 
            {
         	right = true;
            }
         } else if(action == Canvas.UP || keyCode == KEY.KEY_NUM2) 
         {
          synchronized (this) 
            {
         	up = true;
            }
         } else if(action == Canvas.DOWN || keyCode == KEY.KEY_NUM8) 
         {
          synchronized (this) 
            {
         	down = true;
             }
         } else if(action == Canvas.FIRE || keyCode == KEY.KEY_NUM5) 
         {
         	synchronized (this) {
         		jump = true;
         		}	
                System.gc();
         }
        }
        
    }

    /**
     * Held keys repeat only through game actions, not number keys, and there is no state check, so
     * a held fire key can set jump outside G_PLAY.
     */
    protected void keyRepeated(int keyCode) 
    {
	keyCode = canvas.getGameAction(keyCode);
	if (keyCode == Canvas.LEFT) {
	synchronized (this) 
            {
         	left = true;
            }
	} else if (keyCode == Canvas.RIGHT) {
        synchronized (this) 
            {
         	right = true;
            }
	} else if (keyCode == Canvas.UP) 
        {
        synchronized (this) 
            {
         	up = true;
             }
        } else if (keyCode == Canvas.DOWN)
        {
         synchronized (this) 
             {
          	down = true;
              }
        } else if (keyCode == Canvas.FIRE)
        {
         synchronized (this) 
            {
              jump = true;
              }
            }
    }

    /**
     * Releases the images, the grid blocks and colorNext and empties the work lists, but unlike
     * freeMemory it keeps the background, overlay buffer and sound.
     */
    private void freeAllMemory(){
        System.out.println("Congrats freeAllMemory() Pressed= ");
     if (img != null) 
		{
			for (int i = 0; i < img.length; i++) {
				img[i] = null;
			}
		}
		if(area != null) 
		{
			for (int row = 0; row < area.length; row++) 
			{
				for (int col = 0; col < area[row].length; col++) 
				{
					if(area[row][col] != null) 
					{
						area[row][col].delBlock();
					}
					area[row][col] = null;
				}
				area[row] = null;
			}
		}
		area = null;
		colorNext = null;		
                
		// clear fall
		stackFall.removeAllElements();
		listDown.removeAllElements();
		listFlip.deleteAll();
		listFall.deleteAll();
                System.gc();
    }
    /**
     * Loads the images, fixes block and pane size, sizes the grid from the screen and fills every
     * cell with a random block.
     */
    private void prepareLevel()
    {
    	String[] imageList = new String[] 
    	{
    		sLevel[level], sLevel[level],"/bl01.png", "/bl02.png", "/bl03.png",
    		"/bl04.png", "/bl05.png", "/cursor0.png","/cursor_sel0.png"
    	};
    	BLOCK_SIZE = 16;
    	// The pane is two blocks high, 32 pixels.
    	PANE_HEIGHT = BLOCK_SIZE << 1;

  
               		img = loadImageList(imageList);
    	
       /* 0 -> image BG */
       /* 1 -> dark BG */
         /* 2 -> blocks 1 */
         /* 3 -> blocks 2 */
         /* 4 -> blocks 3 */
         /* 5 -> blocks 4 */
         /* 6 -> blocks 5 */
         /* 7 -> cursor */
         /* 8 -> cursor selected */
    imgBG = ShameMain.imgBG;
    System.out.println(" Img BG reload prepareLevel");
     sound = PNSound.SOUND;
         System.out.println(" SOUND  reload PrepareLevel");

    	
	// For example, a 176-pixel-wide screen gives 11 columns, and a 208-pixel-high screen gives
	// (208-32)/16 = 11 rows.
	areaCols = sizeX / BLOCK_SIZE;
	areaRows = (sizeY - PANE_HEIGHT) / BLOCK_SIZE;
        
	// These Block fields are static, so every Block places itself with the current size and bottom
	// line.
	Block.BLOCK_SIZE = BLOCK_SIZE;
        Block.BOTTOM_Y = sizeY - PANE_HEIGHT;
        area = new Block[areaRows][areaCols];	
        colorNext = new byte[areaCols];
        for (byte col = 0; col < areaCols; col++)
        {
            byte type = 0;
            for (byte r = 0; r < areaRows; r ++)
            {
                // r is always below areaRows inside this loop, so every cell gets a block.
                if(r < areaRows)
                {
                	// nextInt()%5 lies between -4 and 4, and negative values are flipped, so types
                	// are 0 to 4, though 0 can only come one way.
                	type = (byte)(rand.nextInt() % BLOCK_TYPES);
                	if(type < 0) type = (byte)-type;
			area[r][col] = Block.newBlock(r, col, type);
					
				} else 
					{
						area[r][col] = null;
					}
				
			}
			// This keeps the type of the last block generated, the top one in the column.
			colorNext[col] = type;
		}
		// The cursor starts at the middle cell, for example column 5 and row 5 on an 11 by 11
		// grid.
		cursorCol = areaCols >> 1;
        cursorRow = areaRows >> 1;
        cursorVisible = true;
        cursorSelect = false;

    }
    
    /**
     * Loads each named image; when a name repeats the one just before it, the same Image is
     * reused, as with the two background entries. On an IOException the loop stops and the
     * remaining entries stay null.
     */
    public static Image[] loadImageList(String[] fileNames)
    {
    	Image images[] = new Image[fileNames.length];
    	try {
    		images[0] = Image.createImage(fileNames[0]);
    		for (int i = 1; i < images.length; i++) 
    		{
    			if(fileNames[i].equals(fileNames[i-1])) 
    			{
    				images[i] = images[i-1];
    			} else 
                            {
    				images[i] = Image.createImage(fileNames[i]);
    			}
    		}
    		
    	} catch (IOException e) 
            {
    	}
		return images;
	}

	// explode
	private void explode() 
	{
            
		// Flood fills from the block under the cursor through same-coloured neighbours below,
		// left, above and right, collecting the group in listFall.
		Block obj = area[cursorRow][cursorCol];
                                 
		if(obj != null) 
		{
			byte color = obj.color;
			int counter = 0;
			listFall.deleteAll();
			stackFall.push(obj);
			
			while(!stackFall.empty()) 
			{
				obj = (Block)stackFall.pop();
				// A block can be pushed more than once before it is visited, so repeats are
				// skipped here.
				if(listFall.contain(obj.row, obj.col))
                                   {
                                   continue;
                                   }
				// The click plays once the group reaches two blocks, the size needed for a
				// removal.
				if ((++counter) == 2) 
                           {
                            playRing();
                           }
				// add
				listFall.addElement(obj);

                                if(obj.row > 0 && area[obj.row - 1][obj.col] != null &&
						area[obj.row - 1][obj.col].color == color &&
								!listFall.contain(obj.row - 1, obj.col)) 
				{
				stackFall.push(area[obj.row - 1][obj.col]);
				}	
				if(obj.col > 0 && area[obj.row][obj.col - 1] != null &&
						area[obj.row][obj.col - 1].color == color &&
								!listFall.contain(obj.row, obj.col - 1)) 
				{
				stackFall.push(area[obj.row][obj.col - 1]);
				}
				if(obj.row < areaRows - 1 && area[obj.row + 1][obj.col] != null &&
						area[obj.row + 1][obj.col].color == color &&
								!listFall.contain(obj.row + 1, obj.col)) 
				{
				stackFall.push(area[obj.row + 1][obj.col]);
				}
				if(obj.col < areaCols -1 && area[obj.row][obj.col + 1] != null &&
						area[obj.row][obj.col + 1].color == color &&
								!listFall.contain(obj.row, obj.col + 1)) 
				{
				stackFall.push(area[obj.row][obj.col + 1]);
				}
			}
			// A group of two or more is taken out of the grid at once, its columns are flagged,
			// and falling and compacting start in the same tick.
			if (listFall.size() >= 2) 
			{
				maskDown = 0;
				for (int i = 0; i < listFall.size(); i++)
				{
					Block b = (Block)listFall.elementAt(i);
					area[b.row][b.col] = null;
					maskDown |= (1 << b.col);
				}
                                
				isFall = true;
				startFall();
				startDown();
                                return;
			}
		}
                // A single block or an empty cell removes nothing and ends the selection.
                cursorSelect=false;
                listFall.removeAllElements();                
	}
    public void playRing(){
        // Plays only when sound is enabled; a failure to play is ignored.
        if (!PNSound.isSound)
        return;
         try{         
            soundbyte.play(1);
        }catch (Exception ex) 
            {
        }
         
      }
        
	// check no one to explode
	
	private void checkGameStatus() {
		// Flood fills from each block in turn and returns as soon as any group of two
		// same-coloured blocks exists; an empty grid or one made of only single blocks sets
		// isGameOver.
		Stack stackVT = new Stack();
		VectorBlock listVT = new VectorBlock();
		Block obj = null;
		for (int col = 0; col < areaCols; col ++) {
			for (int row = 0; row < areaRows; row ++) {
				obj = area[row][col];
				listVT.deleteAll();
				stackVT.removeAllElements();
				if(obj != null) {
					byte color = obj.color;
					listVT.deleteAll();
					stackVT.push(obj);
					while(!stackVT.empty()) {
						obj = (Block)stackVT.pop();
						if(listVT.contain(obj.row, obj.col)) {
							continue;
						}
						listVT.addElement(obj);
						if(obj.row > 0 && area[obj.row - 1][obj.col] != null &&
								area[obj.row - 1][obj.col].color == color && 
								!listVT.contain(obj.row - 1, obj.col)) {
							stackVT.push(area[obj.row - 1][obj.col]);
						}	
						if(obj.col > 0 && area[obj.row][obj.col - 1] != null &&
											area[obj.row][obj.col - 1].color == color && 
											!listVT.contain(obj.row, obj.col - 1)) {
							stackVT.push(area[obj.row][obj.col - 1]);
						}
						if(obj.row < areaRows - 1 && area[obj.row + 1][obj.col] != null &&
											area[obj.row + 1][obj.col].color == color && 
											!listVT.contain(obj.row + 1, obj.col)) {
							stackVT.push(area[obj.row + 1][obj.col]);
						}
						if(obj.col < areaCols -1 && area[obj.row][obj.col + 1] != null &&
											area[obj.row][obj.col + 1].color == color && 
											!listVT.contain(obj.row, obj.col + 1)) {
							stackVT.push(area[obj.row][obj.col + 1]);
						}
					}
					if(listVT.size() >= 2) {
						listVT.removeAllElements();
						return ;
					}
				}
				
			}
		}
		isGameOver = true;
	}
    
    /**
     * Nulls the images, grid blocks, background, overlay buffer and sound and empties the work
     * lists. Painting depends on these, so callers either switch to a menu or use reload, whose
     * G_PREPARE step rebuilds them before the next round.
     */
    public void freeMemory()
    {
        
        
      if (img != null) 
		{
			for (int i = 0; i < img.length; i++) {
				img[i] = null;
			}
		}
		if(area != null) 
		{
			for (int row = 0; row < area.length; row++) 
			{
				for (int col = 0; col < area[row].length; col++) 
				{
					if(area[row][col] != null) 
					{
						area[row][col].delBlock();
					}
					area[row][col] = null;
				}
				area[row] = null;
			}
		}
		area = null;
        imgBG=null;
        transLevelImg=null;
        sound=null;
        
		// clear fall
		stackFall.removeAllElements();
		listDown.removeAllElements();
		listFlip.deleteAll();
                listFall.deleteAll();
                System.out.println("memory release freeMemory called ");        
        
    }
}
