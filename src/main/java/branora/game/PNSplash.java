/*
 * Shows one or two splash images, then hands over to the menu. frame counts the images still to
 * show: with img_pr it starts at 2 and shows img_pr first, then img with the splash tune, each for
 * time_show milliseconds. While frame is above 0, the visible area grows from the centre during
 * the first 1500 ms of each image. Before the switch, img is drawn dimmed into ShameMain.imgBG to
 * serve as the menu background. A key press skips ahead only once frame has dropped below 1.
 */
package branora.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class PNSplash extends PNStage {
    private final long time_show = 3000;
    /**
     * Counts down from time_show; each update subtracts the elapsed milliseconds.
     */
    private  long cur_time = 3000;
    private boolean fatal = false;
	/**
	 * 0 with no image, 1 with only img, 2 when img_pr is also given.
	 */
	private long frame = 0;
	private Image img;
	private Image img_pr;
	private Image cur_img;
	Graphics gg;
	
	private int x0;
	private int y0;
	
	private int sx;
    private int sy;

	PNSound sound;
    public PNSplash(PNCanvas canvas, Image img, Image img_pr, boolean isFatal) {
        super(canvas);
        fatal = isFatal;

        	
        try{
        	// Loaded here, before the splash ends, so the menu background image exists when the
        	// menu starts.
        	ShameMain.imgBGMenu = Image.createImage("/yoshe/yoshe_1.png");
        	
        	 if (img!=null)
             {
        		 this.img = img;
        		 System.out.println("img_Name ="+img);
        		 cur_img = this.img;
        		 frame = 1;
        		 img=null;
             }
        	 if (img_pr!=null)
             {
                 this.img_pr = img_pr;
                 System.out.println("img_pr_Name ="+img_pr);
                 cur_img = this.img_pr;
                 frame = 2;
                 img_pr=null;
             }
        	
        	
        }catch(Exception e){
        	System.out.println("error is in PNSplash"+e);
        }
       
        // Needs PNSound.createSound to have run, since resume is called on the shared instance.
        sound = PNSound.SOUND;
        sound.resume();

   }

    protected void update(long elapsed) {
        cur_time -= elapsed;
        // Example with both images: frame goes from 2 to 1 after the first 3000 ms, and img is
        // shown with the splash tune. After the next 3000 ms it reaches 0 and this tick returns.
        // 3000 ms later it reaches -1, and 1500 ms after that the menu opens.
        if (cur_time <= 0) {
            cur_time = time_show;
            frame--;
            if (frame > 0) {
                cur_img = img;
                sound.playSplash();
            } else {
                return;
            }
        }

        long delay = 1500;
        long t = time_show - cur_time;

        // Once past the delay, the whole screen is visible.
        if (t >= delay)
        {
        	
            y0 = 0;
            x0 = 0;
            sx = sizeX;
            sy = sizeY;
            if(frame<0){
            	 saveBG_Image();
            	 sound.pause();
            	 cur_img=null;
            	 	img=null;
            	 	img_pr=null;
            	 	sound=null;
            	 
            	 	System.out.println("Before Menu Display Free Memory ");
            	 	System.gc();
            	 
     	        PNMidlet.MIDLET.setNewState(PNMidlet.MS_MENU);
            }
        }
        else if (frame > 0)
        {
            // grow the visible clip from the centre during the first half of the frame
            this.sx = (int) (sizeX - (delay-t)*sizeX/delay);
            this.sy = (int) (sizeY - (delay-t)*sizeY/delay);
            this.x0 = (sizeX-sx)/2;
            this.y0 = (sizeY-sy)/2;
        }
    }

 
    protected void paint(Graphics g) {
    	
    	// With two images, the screen is cleared to black first, because the clip window shows
    	// only part of the frame.
    	if (frame == 2) {
			
    		g.setClip(0,0,sizeX,sizeY);	
    		g.setColor(0, 0, 0);
    		g.fillRect(0,0,sizeX,sizeY);
		}
        g.setColor(0, 0, 0);
        g.setClip(x0, y0, sx, sy);
        g.drawImage(cur_img, (sizeX - cur_img.getWidth())/2, (sizeY - cur_img.getHeight())/2, Graphics.TOP | Graphics.LEFT);
        
        g.setClip(0, 0, sizeX, sizeY);

    }

    protected void keyPressed(int keyCode) {       
        // Keys are ignored until both intro images have run.
        if (frame < 1)
        {
            saveBG_Image();
            sound.pause(); 
          	PNMidlet.MIDLET.setNewState(PNMidlet.MS_MENU);
        }
    }
    
    private void saveBG_Image() {
        Image tmp = Image.createImage(sizeX, sizeY);
        Graphics g = tmp.getGraphics();
        // Draws img, not cur_img, at the top-left corner.
        g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);
                
        // A Graphics colour has no alpha, so the dimming black is drawn as an image with alpha.
        int[] dim = new int[sizeX * sizeY];
        for (int i = 0; i < dim.length; i++) dim[i] = 0x6F000000;
        g.drawImage(Image.createRGBImage(dim, sizeX, sizeY, true), 0, 0, Graphics.TOP | Graphics.LEFT);
        
        // Copied into an immutable image so that the mutable buffer can be dropped.
        ShameMain.imgBG = Image.createImage(tmp);
        tmp = null;
        System.out.println("copyImg Free ");
    }

    /**
     * Releases the images and the sound reference, then closes the app for a fatal splash or opens
     * the menu otherwise.
     */
    protected void afterRun() {
    	img=null;
	 	img_pr=null;
	 	cur_img=null;
	 	sound=null;
       	System.out.println(" afterRun PNsplash all r null");		
    	if (fatal)
        	PNMidlet.MIDLET.notifyDestroyed();
        else {
        	System.out.println(" afterRun PNsplash");
        	PNMidlet.MIDLET.setNewState(PNMidlet.MS_MENU);
        	}
    	
    }
        
}
