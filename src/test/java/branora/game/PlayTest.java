package branora.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 6: the cursor wraps and follows a held arrow, FIRE pops a group of two or more, and a lone block pops nothing. */
public class PlayTest {

	@Test
	public void cursorWrapsAndFirePopsOnlyGroups() {
		Phone.start();
		Phone.toMenu();
		GameShame game = Phone.newGame();
		String[] board = Phone.checker(0, 0, 2, 1, 0, 2, 2, 0, 2);
		Phone.board(game, board);

		Phone.key(Phone.FIRE);
		Phone.waitFor("the lone fire", () -> !(Boolean) Phone.get(game, "jump"));
		assertArrayEquals(board, Phone.board(game));
		assertEquals(0, Phone.get(game, "scores"));

		// The cursor starts at row 5, column 5. Each repeat of a held LEFT moves it one column.
		for (int col = 4; col > 1; col--) {
			PNMidlet.canvas.keyRepeated(Phone.LEFT);
			int to = col;
			Phone.waitFor("a repeat of LEFT", () -> Phone.get(game, "cursorCol").equals(to));
		}
		// The raw codes are the handset's keys 2, 4, 6 and 8.
		Phone.step(game, "cursorCol", Phone.LEFT);
		Phone.step(game, "cursorCol", 5439488);
		Phone.step(game, "cursorCol", Phone.LEFT);
		assertEquals(10, Phone.get(game, "cursorCol"));
		Phone.step(game, "cursorCol", 4587520);
		assertEquals(0, Phone.get(game, "cursorCol"));
		for (int i = 0; i < 5; i++)
			Phone.step(game, "cursorRow", i % 2 == 0 ? Phone.DOWN : 5767168);
		Phone.step(game, "cursorRow", Phone.DOWN);
		assertEquals(10, Phone.get(game, "cursorRow"));
		Phone.step(game, "cursorRow", 4521984);
		assertEquals(0, Phone.get(game, "cursorRow"));

		Phone.fire(game);
		assertEquals(6, Phone.get(game, "scores"));
		assertArrayEquals(new String[] {
			".1010101010",
			".0101010101",
			".1010101010",
			"00101010101",
			"11010101010",
			"00101010101",
			"11010101010",
			"00101010101",
			"11010101010",
			"00101010101",
			"11010101010"}, Phone.board(game));
		assertEquals(1, Phone.state(game));
	}
}
