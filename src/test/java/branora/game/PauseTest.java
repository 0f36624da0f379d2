/*
 * Hides the canvas by making a Form current while the start tune plays. It checks that the game
 * loop freezes and the tune stops, then that showing the canvas resumes both. Calling startApp
 * directly must resume them as well. It ends with a tune that has finished while playing: hiding
 * then drops the player.
 */
package branora.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 10: hiding the canvas pauses the loop and stops the tune; showing or startApp resumes both. */
public class PauseTest {

	@Test
	public void hideStopsTheGameAndItsTuneShowAndStartAppResumeThem() throws Exception {
		Phone.start();
		Phone.toMenu();
		Player splashTune = PNSound.player;
		Phone.press(Phone.FIRE, "the game", () -> Phone.stage() instanceof GameShame);
		Phone.waitFor("the start tune", () -> PNSound.player != splashTune && PNSound.player.getState() == Player.STARTED);
		GameShame game = (GameShame) Phone.stage();
		Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());

		display.setCurrent(new Form("call"));
		// PREFETCHED means the player was stopped but kept, ready to start again.
		Phone.waitFor("the pause", () -> PNMidlet.canvas.isPaused() && PNSound.player.getState() == Player.PREFETCHED);
		long frozen = (Long) Phone.get(game, "stateTime");
		Thread.sleep(300);
		// stateTime stays fixed for 300 ms, so the update loop is not running.
		assertEquals(frozen, Phone.get(game, "stateTime"));

		display.setCurrent(PNMidlet.canvas);
		Phone.waitFor("the resume", () -> !PNMidlet.canvas.isPaused() && PNSound.player.getState() == Player.STARTED);

		display.setCurrent(new Form("call"));
		Phone.waitFor("the pause", () -> PNMidlet.canvas.isPaused() && PNSound.player.getState() == Player.PREFETCHED);
		MIDletBridge.getMIDletAccess().startApp();
		// Checked at once, with no wait: startApp resumes the canvas and tune before it returns.
		assertTrue(!PNMidlet.canvas.isPaused() && PNSound.player.getState() == Player.STARTED);

		// A tune that has ended is dropped when the game stage is hidden.
		Phone.waitFor("the end of the tune", () -> PNSound.player.getState() == Player.CLOSED);
		display.setCurrent(PNMidlet.canvas);
		// Hiding must come after the canvas is really shown, or no hide event reaches it.
		Phone.waitFor("the canvas", () -> PNMidlet.canvas.isShown());
		display.setCurrent(new Form("call"));
		Phone.waitFor("the pause", () -> PNMidlet.canvas.isPaused());
		assertNull(PNSound.player);
	}
}
