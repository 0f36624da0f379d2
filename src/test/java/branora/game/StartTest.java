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
		RecordData rd = new RecordData("ShOptns");
		assertEquals(1, rd.getNumRecords());
		assertArrayEquals(new byte[] {0, 0, 0, 0, 0, 0, 0, 0}, rd.getRecord(1));
		assertTrue(PNSound.isSound);
	}
}
