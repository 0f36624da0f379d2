package branora.game;

import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The info screen's text: a text longer than the screen scrolls, and an apostrophe draws. */
public class InfoRulesTest {

	@BeforeClass
	public static void start() {
		Phone.start();
		Phone.toMenu();
	}

	@Test
	public void aLongTextScrollsToItsEndByItselfAndByTheArrows() throws Exception {
		// 17 lines of 11 px are 187 px, 9 more than the 178 below the title.
		String[] lines = new String[17];
		java.util.Arrays.fill(lines, "Line");
		PNInfo info = new PNInfo(PNMidlet.canvas, "Help", lines);
		PNMidlet.canvas.setStage(info);
		Phone.waitFor("the text to scroll to its end", () -> scroll(info) >= 9);
		Thread.sleep(500);
		int end = scroll(info);
		assertTrue("stopped at " + end, end <= 10);
		Phone.key(Phone.UP);
		assertTrue(scroll(info) <= end - 19);
		Phone.key(Phone.DOWN);
		assertTrue(scroll(info) >= end);
	}

	@Test
	public void textWithAnApostropheDraws() {
		ShameMain.drawString(Image.createImage(176, 22).getGraphics(), "It's", 5, 0, ShameMain.FSMALL, ShameMain.CWHITE);
	}

	private static int scroll(PNInfo info) {
		return (Integer) Phone.get(info, "scroll");
	}
}
