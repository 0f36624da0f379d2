package branora.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Game over: a cleared board ends the game, and a score below the high score leaves it alone. */
public class GameOverRulesTest {

	@Test
	public void clearedBoardEndsTheGameAndALowerScoreReturnsToTheMenuOnItsOwn() {
		Phone.start();
		PNMenu menu = Phone.toMenu();
		GameShame game = Phone.newGame();
		ShameMain.highScr = 20000;
		String[] board = new String[11];
		for (int i = 0; i < 11; i++)
			board[i] = "00000000000";
		Phone.board(game, board);
		Phone.fire(game);
		assertEquals(121 * 120, Phone.get(game, "scores"));
		Phone.waitFor("game over", () -> Phone.state(game) == 3);
		Phone.waitFor("the menu", () -> Phone.stage() == menu);
		assertFalse((Boolean) Phone.get(game, "gotHighScr"));
		assertEquals(20000, ShameMain.highScr);
		assertEquals(4, ((String[]) Phone.get(menu, "elTxt")).length);
	}
}
