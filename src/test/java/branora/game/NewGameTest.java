/*
 * Follows NEW GAME from the menu through the ready wait and the level message into play. It checks
 * the random board it builds and that a new tune replaces the splash tune. It then starts a second
 * NEW GAME after a pop. That second start must reuse the same GameShame object, but with a fresh
 * board and score.
 */
package branora.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

/** Job 5: NEW GAME builds a full random board, and a later one reloads the same stage. */
public class NewGameTest {

	@Test
	public void newGameBuildsABoardAndALaterOneReloadsTheStage() {
		Phone.start();
		Phone.toMenu();
		Player splashTune = PNSound.player;
		Phone.press(Phone.FIRE, "the game", () -> Phone.stage() instanceof GameShame);
		// State 2 is the ready wait, reached before the level message (state 5).
		Phone.waitFor("the ready wait", () -> Phone.state((GameShame) Phone.stage()) == 2);
		GameShame game = (GameShame) Phone.stage();
		assertNotSame(splashTune, PNSound.player);
		String colours = "";
		for (String row : Phone.board(game))
			colours += row;
		// 11 rows of 11 cells give 121 digits, so no cell is empty.
		assertEquals(121, colours.length());
		assertTrue(colours.matches("[0-4]+"));
		Phone.waitFor("the level message", () -> Phone.state(game) == 5);
		Phone.key(Phone.FIRE);
		Phone.waitFor("play", () -> Phone.state(game) == 1);
		assertEquals(0, Phone.get(game, "scores"));

		Phone.board(game, Phone.checker(5, 5, 2, 5, 6, 2));
		Phone.fire(game);
		assertEquals(2, Phone.get(game, "scores"));
		Object board = Phone.get(game, "area");
		Phone.key(Phone.SOFT2);
		Phone.waitFor("the menu", () -> Phone.stage() instanceof PNMenu);
		// The selection is still 0, NEW GAME, so this FIRE restarts rather than continues.
		Phone.press(Phone.FIRE, "the game", () -> Phone.stage() == game);
		Phone.waitFor("the reloaded game", () -> Phone.state(game) == 2);
		assertNotSame(board, Phone.get(game, "area"));
		// The reloaded board takes its blocks from Block's free list: no block may stand twice.
		java.util.IdentityHashMap blocks = new java.util.IdentityHashMap();
		for (Block[] row : (Block[][]) Phone.get(game, "area"))
			for (Block b : row)
				blocks.put(b, b);
		assertEquals(121, blocks.size());
		assertEquals(0, Phone.get(game, "scores"));
	}
}
