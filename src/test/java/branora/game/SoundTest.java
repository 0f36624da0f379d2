/*
 * Turns SOUND off from the short menu and checks that it takes effect at once, with no slide-out.
 * A new game then starts no tune of its own. Sound off must survive a restart, so it has to come
 * from the saved record.
 */
package branora.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.media.Player;

import org.junit.Test;

/** Job 3: SOUND flips at once, silences the tunes, and is read back at the next start. */
public class SoundTest {

	@Test
	public void soundOffStaysOnTheMenuSilencesTheGameAndIsKept() {
		Phone.start();
		PNMenu menu = Phone.toMenu();
		// SOUND is index 1 in the four-entry menu.
		Phone.select(menu, Phone.DOWN, 1);
		Phone.press(Phone.FIRE, "sound off", () -> !PNSound.isSound);
		assertSame(menu, Phone.stage());
		assertFalse((Boolean) Phone.get(menu, "ANIM_PHASE"));

		Player splashTune = PNSound.player;
		Phone.select(menu, Phone.UP, 0);
		Phone.newGame();
		// The player is still the splash tune: with sound off, the game starts none.
		assertSame(splashTune, PNSound.player);

		Phone.key(Phone.SOFT2);
		Phone.waitFor("the menu", () -> Phone.stage() == menu);
		Phone.key(Phone.SOFT2);
		// Set to true before the restart, so false afterwards can only come from the loaded
		// record.
		PNSound.isSound = true;
		Phone.restart();
		assertFalse(PNSound.isSound);
	}
}
