package branora.game;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The full menu: its third entry is SOUND, with no shift past CONTINUE. */
public class MenuRulesTest {

	@Test
	public void fullMenuThirdEntryFlipsTheSound() {
		Phone.start();
		PNMenu menu = Phone.toMenu();
		Phone.newGame();
		Phone.key(Phone.SOFT2);
		Phone.waitFor("the menu", () -> Phone.stage() == menu);
		Phone.select(menu, Phone.DOWN, 1);
		Phone.select(menu, Phone.DOWN, 2);
		Phone.press(Phone.FIRE, "sound off", () -> !PNSound.isSound);
		assertSame(menu, Phone.stage());
		assertFalse((Boolean) Phone.get(menu, "ANIM_PHASE"));
	}
}
