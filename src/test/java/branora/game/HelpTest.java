/*
 * Opens HELP from the four-entry menu and checks the info screen it shows. It also checks that
 * right soft returns to the same menu object.
 */
package branora.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Job 4: HELP shows the info screen; right soft goes back to the menu. */
public class HelpTest {

	@Test
	public void helpShowsTheInfoScreenAndRightSoftReturns() {
		Phone.start();
		PNMenu menu = Phone.toMenu();
		// Two steps, since each select waits for its own index before the next press.
		Phone.select(menu, Phone.DOWN, 1);
		Phone.select(menu, Phone.DOWN, 2);
		Phone.press(Phone.FIRE, "the help screen", () -> Phone.stage() instanceof PNInfo);
		PNInfo help = (PNInfo) Phone.stage();
		assertEquals("Help", Phone.get(help, "title"));
		// Index 1 is the second line of the help text.
		assertEquals("Clear the playfield by popping", ((String[]) Phone.get(help, "text"))[1]);
		assertNotNull(Phone.get(help, "copyRight"));

		Phone.key(Phone.SOFT2);
		Phone.waitFor("the menu", () -> Phone.stage() == menu);
	}
}
