/*
 * Shows a series of promotional pictures with two selectable buttons. Keys only set flags in
 * keyPressed, and update consumes those flags once per call. In update, left or right moves the
 * highlight between the buttons. Fire on the right button advances to the next picture and, past
 * the last one, releases the images and switches the midlet to the short menu.
 */
package branora.game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class PNMoreGames extends PNStage 
{
    /**
     * Entries follow the order of s: index 0 is the button frame, 1 is the highlighted frame, and
     * 2 to 5 are the pictures selected by screen.
     */
    private Image img[]=null;
    String s[]={"/buttonframe.png","/buttonframe_over.png",
                         "/drsudoku.png",
                         "/parkingjam.png",
                         "/jewelminer.png"
                         ,"/kontiki.png"};
    boolean left;
    boolean right;
    boolean jump;
    boolean back;
    
    /**
     * 0 selects the button drawn at x 13 and 1 selects the one at x 187.
     */
    byte cur;
    /**
     * Ranges over 0 to 3 while shown, so img[2+screen] stays within the four pictures.
     */
    byte screen;
    PNMoreGames(PNCanvas canvas)
    {
        super(canvas);
        this.img = loadImageList(s);
    
        back = false;
        jump = false;
        right = false;
        left = false;
        
        screen=0;
        cur=0;
        
    }
    protected void paint(Graphics graphics) 
    {
        // The picture is drawn first so both plain frames and then the highlight overlay appear on
        // top of it.
        graphics.drawImage(img[2+screen],0,0,Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(img[0], 13, 292, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(img[0], 187, 292, Graphics.TOP | Graphics.LEFT);
               
        if (this.cur == 0)
        {
            graphics.drawImage(img[1], 13, 292, Graphics.TOP | Graphics.LEFT);
        }
        else 
        {
            graphics.drawImage(img[1], 187, 292, Graphics.TOP | Graphics.LEFT);
        }
              
    }    
    
    protected void keyPressed(int keyCode) 
    {
         // Flags are set under the lock on this, and update clears them all at its end, so each
         // press acts at most once.
         int gameAction = this.canvas.getGameAction(keyCode);
         
         if (gameAction == PNCanvas.LEFT)
         {
            synchronized (this) 
            {
               this.left = true;
            }
         } 
         else if (gameAction == PNCanvas.RIGHT)
         {
            synchronized (this) 
            {
               this.right = true;
            }
         } 
         else if (gameAction == PNCanvas.FIRE) 
         {
            synchronized (this) 
            {
               this.jump = true;
            }
         }
    
    }
    public void update(long time) 
    {
         // There are only two buttons, so either direction just toggles cur between 0 and 1, even
         // when both flags are set.
         if (this.left || this.right)
         {
            if (this.cur == 0)
            {
               this.cur = (byte)(this.cur + 1);
            }
            else 
            {
               this.cur = (byte)(this.cur - 1);
            }
         }
    
         if (this.jump)
         {
            // The right button shows the next picture. Once screen reaches 4, the images are
            // dropped and the short menu is set.
            if (this.cur == 1) 
            {
              screen =(byte)(screen +1);
              if(screen>3)
              {
               img=null;
               s=null;
               System.out.println("After if(scree >3) Img & String s relese" );    
               PNMidlet.MIDLET.setNewState(PNMidlet.MS_SHORT_MENU);
               }
              
            } 
            else 
            {
               this.loadWebPage();
            }
         }
         
         if(back)
         {
          // Stepping below the first picture leaves the stage the same way as stepping past the
          // last.
          screen =(byte)(screen-1);
          if(screen<0)
            {
               img=null;
               s=null;
               System.out.println("if(scree <0) Img & String s relese");    
               PNMidlet.MIDLET.setNewState(PNMidlet.MS_SHORT_MENU);
            }
          }
        // Clearing here drops any press not acted on during this update.
        back =false;          
        jump=false;   
        right=false;
        left=false; 
    }
    private void loadWebPage() 
    { 
    }
   public static Image[] loadImageList(String paths[]) 
    {
                Image[] images = new Image[paths.length];
                int i;
                try 
                {
                          // The first path is loaded outside the loop because the loop compares
                          // each path with the one before it.
                          images[0] = Image.createImage(paths[0]);

                         // Only adjacent duplicates are shared: {"a","a","b"} loads "a" once, but
                         // {"a","b","a"} loads it twice.
                         for(i = 1; i < images.length; ++i)
                         {   
                                // a path repeated right after itself reuses the already loaded image
                                if (paths[i].equals(paths[i - 1]))  
                                {
                                  images[i] = images[i - 1];
                                }
                                else 
                                {
                                 images[i] = Image.createImage(paths[i]);
                                }
                         }
                         System.out.println("before Return  loadImageList");
                         return images;
                }   catch (IOException e) 
                {
                        // The array is still returned, with the failed entry and all later entries
                        // left null.
                        return images;
                }
        
 }
}
