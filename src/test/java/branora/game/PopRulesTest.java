package branora.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Popping: blocks above a gap drop, and emptied columns on both sides close toward the middle. */
public class PopRulesTest {

	@Test
	public void blocksDropAndEmptyColumnsCloseTowardTheMiddle() {
		Phone.start();
		Phone.toMenu();
		GameShame game = Phone.newGame();
		// One group of 27: all of columns 2 and 8, joined by the bottom row between them.
		Phone.board(game,
			"01210101210",
			"10201010201",
			"01210101210",
			"10201010201",
			"01210101210",
			"10201010201",
			"01210101210",
			"10201010201",
			"01210101210",
			"10201010201",
			"01222222210");
		Phone.cursor(game, 0, 5);
		Phone.fire(game);
		assertEquals(27 * 26, Phone.get(game, "scores"));
		assertArrayEquals(new String[] {
			".01.....10.",
			".101010101.",
			".010101010.",
			".101010101.",
			".010101010.",
			".101010101.",
			".010101010.",
			".101010101.",
			".010101010.",
			".101010101.",
			".010101010."}, Phone.board(game));
	}
}
