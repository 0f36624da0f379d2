/*
 * Writes and reads back the options record ShOptns through saveParams and loadParams. A short
 * record must still set the sound flag and must leave the stored high score in place.
 */
package branora.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The options record ShOptns: four option bytes, then the high score, big-endian. */
public class OptionsRecordTest {

	@BeforeClass
	public static void start() {
		Phone.start();
	}

	@Test
	public void saveParamsThenLoadParamsGivesBackSoundAndHighScore() {
		ShameMain.highScr = 300;
		PNSound.isSound = true;
		PNMidlet.MIDLET.saveParams();
		// The high score 300 is 0x012C, so the last four bytes are 0, 0, 1, 44; the first byte
		// holds 1 with sound on.
		assertArrayEquals(new byte[] {1, 5, 0, 0, 0, 0, 1, 44}, new RecordData("ShOptns").getRecord(1));
		ShameMain.highScr = 0;
		PNSound.isSound = false;
		PNMidlet.MIDLET.loadParams();
		assertEquals(300, ShameMain.highScr);
		assertTrue(PNSound.isSound);
	}

	@Test
	public void aRecordWithoutScoreSetsTheSoundFlagAndKeepsTheHighScore() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("ShOptns", true);
		// Only four bytes, with no score bytes after the options, and a first byte of 0.
		rs.setRecord(1, new byte[] {0, 0, 1, 0}, 0, 4);
		ShameMain.highScr = 77;
		PNSound.isSound = true;
		PNMidlet.MIDLET.loadParams();
		assertFalse(PNSound.isSound);
		// With no score in the record, loadParams leaves highScr as it was.
		assertEquals(77, ShameMain.highScr);
	}
}
