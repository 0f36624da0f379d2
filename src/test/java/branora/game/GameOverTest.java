/*
 * Checks the end of a game reached by popping the last group on the board, and the high-score path
 * that follows it. It starts on the checker board, where only one pair matches, and waits on the
 * stage's fields in turn: the state, the sound player, the high score and its flags. After that it
 * checks that the game hands back to the short menu. Order matters, because the high-score tune
 * only starts after the game-over tune.
 */
package branora.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

/** Job 8: the last group popped ends the game, and a better score becomes the high score. */
public class GameOverTest {

	@Test
	public void lastPopEndsTheGameWithANewHighScore() {
		Phone.start();
		PNMenu menu = Phone.toMenu();
		GameShame game = Phone.newGame();
		// Rows 5 and 4 of column 5 share colour 2 under the cursor's start, so this pop of two
		// leaves no matching pair and ends play.
		Phone.board(game, Phone.checker(5, 5, 2, 4, 5, 2));
		Player before = PNSound.player;
		Phone.fire(game);
		Phone.waitFor("the game-over tune", () -> Phone.state(game) == 3 && PNSound.player != before);
		// A pop of two scores 2 × 1 = 2, which beats the stored high score, so highScr becomes 2.
		Phone.waitFor("the new high score", () -> ShameMain.highScr == 2 && (Boolean) Phone.get(game, "gotHighScr"));
		Player overTune = PNSound.player;
		Phone.waitFor("the high-score tune", () -> !(Boolean) Phone.get(game, "hsSound"));
		assertNotSame(overTune, PNSound.player);
		// The high-score tune replaces the game-over player, which must be closed and not left
		// open.
		assertEquals(Player.CLOSED, overTune.getState());
		assertTrue((Long) Phone.get(game, "stateTime") > 2000);

		Phone.key(Phone.LEFT);
		Phone.waitFor("the menu", () -> Phone.stage() == menu);
		// Four entries means no CONTINUE is offered after a finished game.
		assertEquals(4, ((String[]) Phone.get(menu, "elTxt")).length);
		assertEquals(2, ShameMain.highScr);
	}
}
