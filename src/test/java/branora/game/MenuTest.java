/*
 * Checks the entries of the first menu and that the arrows wrap at both ends. FIRE on NEW GAME
 * runs a slide-out on the menu before the game stage takes over.
 */
package branora.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Job 2: the main menu. */
public class MenuTest {

	@Test
	public void arrowsWrapAndFireSlidesOutBeforeStartingTheGame() {
		Phone.start();
		PNMenu menu = Phone.toMenu();
		assertArrayEquals(new String[] {"NEW GAME", "SOUND", "HELP", "EXIT"}, (String[]) Phone.get(menu, "elTxt"));
		// UP from entry 0 wraps to the last entry, 3, and DOWN from there wraps back to 0.
		Phone.select(menu, Phone.UP, 3);
		Phone.select(menu, Phone.DOWN, 0);

		Phone.press(Phone.FIRE, "the slide-out", () -> (Boolean) Phone.get(menu, "ANIM_PHASE"));
		assertSame(menu, Phone.stage());
		Phone.waitFor("the game", () -> Phone.stage() instanceof GameShame);
		// Once a game exists, CONTINUE is inserted at index 1.
		assertArrayEquals(new String[] {"NEW GAME", "CONTINUE", "SOUND", "HELP", "EXIT"}, (String[]) Phone.get(menu, "elTxt"));
	}
}
