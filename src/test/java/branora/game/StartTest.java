package branora.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 1: the splash opens the menu, and a first run stores its default options record. */
public class StartTest {

	@Test
	public void splashOpensMenuAndFirstRunStoresDefaults() {
		Phone.start();
		assertTrue(ShameMain.logo != null && ShameMain.smallfontyellow != null);
		Phone.waitFor("the menu", () -> Phone.stage() instanceof PNMenu);
		// The saved background is the orange title placeholder dimmed by a translucent black.
		int[] rgb = new int[1];
		ShameMain.imgBG.getRGB(rgb, 0, 1, 0, 0, 1, 1);
		int red = (rgb[0] >> 16) & 0xFF;
		assertTrue(Integer.toHexString(rgb[0]), red > 100 && red < 200);
		RecordData rd = new RecordData("ShOptns");
		assertEquals(1, rd.getNumRecords());
		assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 0}, rd.getRecord(1));
		assertTrue(PNSound.isSound);
	}
}
