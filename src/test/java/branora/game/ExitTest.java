package branora.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

/** Job 9: EXIT saves the options record and ends the MIDlet; the next start reads it back. */
public class ExitTest {

	@Test
	public void exitSavesTheRecordAndTheNextStartReadsIt() {
		Phone.start();
		PNMenu menu = Phone.toMenu();
		ShameMain.highScr = 300;
		PNSound.isSound = false;
		Phone.select(menu, Phone.UP, 3);
		Phone.press(Phone.FIRE, "the launcher", () -> MIDletBridge.getCurrentMIDlet() instanceof Launcher);
		assertNull(PNSound.player);

		PNSound.isSound = true;
		Phone.restart();
		assertEquals(300, ShameMain.highScr);
		assertFalse(PNSound.isSound);
	}
}
