/*
 * Base class for every screen shown on the PNCanvas; it keeps the canvas, and its update, paint,
 * key and reload hooks do nothing until a subclass overrides them.
 */
package branora.game;

import javax.microedition.lcdui.Graphics;

public class PNStage {
	protected PNCanvas canvas;
    protected int sizeX;
    protected int sizeY;
    protected int centerX;
    protected int centerY;
    PNStage(PNCanvas canvas) {
        this.canvas = canvas;
        // Layout uses a fixed 176 by 208 area with its centre at 88,104, whatever size the canvas
        // reports; the printed sizes are only logged.
        sizeX = 176;
        centerX = sizeX >> 1;
        sizeY = 208;
        centerY = sizeY >> 1;
        System.out.println(" getHeight()="+ canvas.getHeight());
        System.out.println(" getWidth()="+canvas.getWidth());   
    }

    protected void update(long elapsed) {}
    protected void paint(Graphics g) {}

    protected void keyPressed(int keyCode) {}
    protected void keyRepeated(int keyCode) {}

    protected void reload() {}

    public final void repaint() {
        canvas.repaint();
    }

}
