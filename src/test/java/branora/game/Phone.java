package branora.game;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts ShameGame in MicroEmulator inside the test JVM and presses its keys through
 * PNMidlet.canvas with MicroEmulator's key codes, as the phone does.
 */
class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT2 = -7;

	static void start() {
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "branora.game.ShameGame"});
		waitFor("the splash", () -> stage() instanceof PNSplash);
	}

	/** Starts the MIDlet again in the same emulator, which keeps its record stores. */
	static void restart() {
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		waitFor("the splash", () -> stage() instanceof PNSplash);
	}

	/** Leaves the splash with a key once it takes one, and waits for the menu to come to rest. */
	static PNMenu toMenu() {
		// LEFT is ignored by the menu, so the presses that follow the switch do nothing there.
		waitFor("the menu", () -> {
			key(LEFT);
			return stage() instanceof PNMenu;
		});
		PNMenu menu = (PNMenu) stage();
		waitFor("the menu to slide in", () -> !(Boolean) get(menu, "animated") && !(Boolean) get(menu, "ANIM_PHASE"));
		return menu;
	}

	/** Presses an arrow on the menu and waits for the selection to reach index. */
	static void select(PNMenu menu, int code, int index) {
		press(code, "menu entry " + index, () -> (Integer) get(menu, "elSelect") == index);
	}

	/** FIRE on NEW GAME of a resting menu, then FIRE on the level message: play has started. */
	static GameShame newGame() {
		press(FIRE, "the game", () -> stage() instanceof GameShame);
		waitFor("the level message", () -> state((GameShame) stage()) == 5);
		GameShame game = (GameShame) stage();
		key(FIRE);
		waitFor("play", () -> state(game) == 1);
		return game;
	}

	static byte state(GameShame game) {
		return (Byte) get(game, "state");
	}

	/** Lays a board: rows from the top one down, a digit a block colour, '.' an empty cell. */
	static void board(GameShame game, String... rows) {
		Block[][] area = new Block[rows.length][rows[0].length()];
		for (int i = 0; i < rows.length; i++) {
			byte r = (byte) (rows.length - 1 - i);
			for (byte c = 0; c < rows[i].length(); c++) {
				char ch = rows[i].charAt(c);
				if (ch != '.')
					area[r][c] = Block.newBlock(r, c, (byte) (ch - '0'));
			}
		}
		set(game, "area", area);
	}

	/**
	 * An 11x11 board in two colours where no two touching blocks match; each (row, col, colour)
	 * triple, row 0 at the bottom, then replaces one cell.
	 */
	static String[] checker(int... cells) {
		char[][] rows = new char[11][11];
		for (int r = 0; r < 11; r++)
			for (int c = 0; c < 11; c++)
				rows[10 - r][c] = (char) ('0' + (r + c) % 2);
		for (int i = 0; i < cells.length; i += 3)
			rows[10 - cells[i]][cells[i + 1]] = (char) ('0' + cells[i + 2]);
		String[] board = new String[11];
		for (int i = 0; i < 11; i++)
			board[i] = new String(rows[i]);
		return board;
	}

	/** The board as board() takes it. */
	static String[] board(GameShame game) {
		Block[][] area = (Block[][]) get(game, "area");
		String[] rows = new String[area.length];
		for (int r = 0; r < area.length; r++) {
			StringBuffer sb = new StringBuffer();
			for (int c = 0; c < area[r].length; c++)
				sb.append(area[r][c] == null ? '.' : (char) ('0' + area[r][c].color));
			rows[area.length - 1 - r] = sb.toString();
		}
		return rows;
	}

	/** Moves the game cursor with the arrows, one press at a time. */
	static void cursor(GameShame game, int row, int col) {
		while ((Integer) get(game, "cursorCol") != col)
			step(game, "cursorCol", RIGHT);
		while ((Integer) get(game, "cursorRow") != row)
			step(game, "cursorRow", UP);
	}

	static void step(GameShame game, String field, int code) {
		Object before = get(game, field);
		key(code);
		waitFor(field + " to move", () -> !get(game, field).equals(before));
	}

	/** FIRE on a group; waits until the pop and every fall, drop and close has ended. */
	static void fire(GameShame game) {
		Object before = get(game, "scores");
		press(FIRE, "the pop", () -> !get(game, "scores").equals(before));
		waitFor("the board to settle", () -> !(Boolean) get(game, "cursorSelect"));
	}

	static void key(int code) {
		PNMidlet.canvas.keyPressed(code);
	}

	/**
	 * Presses the key again, as a player does, while it has shown no effect for half a second: a
	 * stage clears its key flags on every update, so a press that lands within one is lost.
	 */
	static void press(int code, String what, Callable<Boolean> done) {
		waitFor(what, () -> {
			if (done.call())
				return true;
			key(code);
			long end = System.currentTimeMillis() + 500;
			while (!done.call() && System.currentTimeMillis() < end)
				Thread.sleep(20);
			return done.call();
		});
	}

	static PNStage stage() {
		return PNMidlet.canvas == null ? null : PNMidlet.canvas.stage;
	}

	static void waitFor(String what, Callable<Boolean> done) {
		long end = System.currentTimeMillis() + 20000;
		try {
			while (!done.call()) {
				if (System.currentTimeMillis() > end)
					fail("waited in vain for " + what);
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static Object get(Object o, String name) {
		try {
			return field(o, name).get(o);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object o, String name) {
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new AssertionError("no field " + name);
	}
}
