/*
 * Switches straight to the more-games stage through setNewState and moves its cursor right. Each
 * FIRE then advances its picture index, and the FIRE after the last picture lands on the menu.
 */
package branora.game;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 11: the more-games screen steps through its four pictures, then opens the short menu. */
public class MoreGamesTest {

	@Test
	public void rightButtonStepsThroughThePicturesToTheShortMenu() {
		Phone.start();
		PNMenu menu = Phone.toMenu();
		PNMidlet.MIDLET.setNewState(PNMidlet.MS_MORE_GAMES);
		PNMoreGames more = (PNMoreGames) Phone.stage();
		// RIGHT moves the cursor from 0 to 1; the FIREs that follow then step the screen index 1,
		// 2, 3.
		Phone.press(Phone.RIGHT, "the right button", () -> (Byte) Phone.get(more, "cur") == 1);
		for (int picture = 1; picture < 4; picture++) {
			final int next = picture;
			Phone.press(Phone.FIRE, "picture " + next, () -> (Byte) Phone.get(more, "screen") == next);
		}
		Phone.press(Phone.FIRE, "the menu", () -> Phone.stage() == menu);
		// The short, four-entry menu, since no game has been started.
		assertEquals(4, ((String[]) Phone.get(menu, "elTxt")).length);
	}
}
