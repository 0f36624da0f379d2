/*
 * Scrolling text screen drawn over the shared background. paint draws a title, then the lines from
 * y 30 down, and recomputes the scroll limit. update advances the scroll over time, and keyPressed
 * lets the user scroll by hand or go back to the menu with SOFT_KEY2.
 */
package branora.game;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class PNInfo extends PNStage {

	/**
	 * background image
	 */
	private Image img;
	private Image copyRight;

	/**
	 * the texts to display
	 */
	private String[] text;

	private String title;

	/**
	 * current top line number
	 */
	private volatile int scroll = 0;

	/**
	 * maximum scroll in pixels: the text's height less the room below scrollY0
	 */
	private volatile int scrollMax = 0;

	/**
	 * screen Y coord of the first written line
	 */
	private int scrollY0 = 0;

	private long t = 0;

	Font fnt, fnt_title;

	/**
	 * constructs the info screen
	 * @param canvas 
	 * @param label 
	 * @param txt 
	 * 
	 */
	public PNInfo(PNCanvas canvas, String label, String[] txt) {

		super(canvas);
		text = txt;
		title = label;
		scroll = 0;
		img = ShameMain.imgBG;
		
		fnt = Font.getFont(Font.FACE_PROPORTIONAL ,Font.STYLE_PLAIN ,Font.SIZE_SMALL);
		fnt_title = Font.getFont(Font.FACE_PROPORTIONAL ,Font.STYLE_BOLD ,Font.SIZE_LARGE);
		
		try {
			copyRight = Image.createImage("/copyRight.png");
		} catch (Exception e) {
		}
	
		t = 0;

	}

	public final void paint(Graphics g) {

		g.drawImage(img, 0, 0, Graphics.TOP | Graphics.LEFT);

		g.setFont(fnt_title);
		ShameMain.drawString(g, title, centerX - 20, 14, ShameMain.FSMALL, ShameMain.CYELLOW);

		int xpos = 0;

//		 {1 line for the title
		int y = scrollY0 = 30;
		int dy = 11;
		// Worked out during paint, so update and keyPressed use the value from the last frame; 20
		// lines with a sizeY of 160 give 220 - 130 = 90 pixels.
		scrollMax = text.length * dy - (sizeY - scrollY0);
		g.setClip(0, scrollY0, sizeX, sizeY - scrollY0);
		g.setFont(fnt);
		
		int yy = scrollY0 - scroll;

		// The loop stops once a line would start below the screen, and the clip hides lines
		// scrolled above scrollY0.
		for (int i = 0; i < text.length && yy <= sizeY; i++, yy += dy) 
		{
			ShameMain.drawString(g, text[i], 5, yy, ShameMain.FSMALL, ShameMain.CWHITE);
		}
		g.drawImage(copyRight, 8, 128, Graphics.BOTTOM | Graphics.LEFT);
	}

	private void drawShString(Graphics g, String s, int x, int y, int anch,
			int col) {
		g.setColor(0);
		g.drawString(s, x + 1, y + 1, anch);
		g.setColor(col);
		g.drawString(s, x, y, anch);
	}

	protected void update(long elapsedTime) {

		t += elapsedTime;

		// Whole 200 ms steps become pixels of scroll and the remainder is kept: 450 ms accumulated
		// adds 2 and leaves 50.
		if (t >= 200) {

			if (scroll < scrollMax)
				scroll += t / 200;

			t %= 200;
		}
	}
	protected void keyPressed(int keyCode) {

		System.out.println(" ONInfo  keyCode ="+keyCode);
		if (keyCode == KEY.SOFT_KEY2) {
			
			img = null;
			System.out.println(" ONInfo  keyCode ="+keyCode);
			// back to the menu
			PNMidlet.MIDLET.setNewState(PNMidlet.MS_MENU);
			
		} else if (canvas.getGameAction(keyCode) == PNCanvas.UP) {
			// Each key press moves the text 20 pixels, with this object locked while scroll
			// changes.
			synchronized (this) {
				if (scroll > 0)
					scroll -= 20;
			}
		} else if (canvas.getGameAction(keyCode) == PNCanvas.DOWN) {
			synchronized (this) {
				if (scroll < scrollMax)
					scroll += 20;
			}
		}
	}
}
