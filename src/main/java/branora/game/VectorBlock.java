package branora.game;

import java.util.Vector;

/**
 * The blocks of one group or animation. deleteAll only empties the list: the blocks may still
 * stand on the board, so none is handed to Block's free list.
 */
class VectorBlock extends Vector {

	boolean contain(int row, int col) {
		for (int i = 0; i < size(); i++) {
			if (((Block) elementAt(i)).equals(row, col))
				return true;
		}
		return false;
	}

	void deleteAll() {
		removeAllElements();
	}
}
