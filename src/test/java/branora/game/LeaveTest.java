/*
 * Pops a pair, leaves for the menu, then takes CONTINUE back into the game. It checks that the
 * board array, the score and the play state are untouched. A raw key code must leave the game just
 * as right soft does.
 */
package branora.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** Job 7: right soft or the raw key 3 leaves for the full menu, and CONTINUE resumes the game. */
public class LeaveTest {

	@Test
	public void leaveAndContinueKeepTheBoardAndScore() {
		Phone.start();
		PNMenu menu = Phone.toMenu();
		GameShame game = Phone.newGame();
		// Cells (5,5) and (5,6) both hold colour 2, a pair at the cursor's start, so FIRE scores
		// 2.
		Phone.board(game, Phone.checker(5, 5, 2, 5, 6, 2));
		Phone.fire(game);
		Object board = Phone.get(game, "area");

		Phone.key(Phone.SOFT2);
		Phone.waitFor("the menu", () -> Phone.stage() == menu);
		assertEquals("CONTINUE", ((String[]) Phone.get(menu, "elTxt"))[1]);
		Phone.select(menu, Phone.DOWN, 1);
		Phone.press(Phone.FIRE, "the game", () -> Phone.stage() == game);
		// Same array object, not a rebuilt board.
		assertSame(board, Phone.get(game, "area"));
		assertEquals(2, Phone.get(game, "scores"));
		assertEquals(1, Phone.state(game));

		Phone.key(5373952);
		Phone.waitFor("the menu", () -> Phone.stage() == menu);
	}
}
