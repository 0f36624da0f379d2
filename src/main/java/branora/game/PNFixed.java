package branora.game;

/**
 * 16.16 fixed-point arithmetic: the low 16 bits hold the fraction, so 1/512 is 128 and 0.2 is
 * 13107.
 */
class PNFixed {

	private static final int SHIFT = 16;

	public static int getFixed(int i) {
		return i << SHIFT;
	}

	/**
	 * Rounds toward negative infinity, as an arithmetic shift does.
	 */
	public static int getInt(int f) {
		return f >> SHIFT;
	}

	public static int Mul(int a, int b) {
		return (int) (((long) a * b) >> SHIFT);
	}

	public static int Div(int a, int b) {
		return (int) (((long) a << SHIFT) / b);
	}
}
