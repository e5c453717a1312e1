/*
 * Checks Board's move bookkeeping: each returned cell is a Rect whose width holds the placed value
 * and whose height the parity, which place alternates from 0 and reset restores, along with the
 * cursor at cell (10, 10).
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class BoardTest {
	@Test
	public void placingMovesTheCursorAndAlternatesTheParity() {
		Board board = new Board();
		assertSame(board.cellAt(10, 10), board.currentCell());
		assertFalse(board.hasPlacedStones());
		Rect first = board.place(3, 4, 1);
		assertSame(first, board.currentCell());
		assertEquals(1, first.width);
		assertEquals(0, first.height);
		assertEquals(1, board.place(5, 5, 2).height);
		// setCell records the current parity without counting a move
		assertEquals(0, board.setCell(6, 6, 1).height);
		assertEquals(0, board.setCell(7, 7, 2).height);
		assertTrue(board.hasPlacedStones());
		board.reset();
		assertFalse(board.hasPlacedStones());
		assertSame(board.cellAt(10, 10), board.currentCell());
		assertEquals(0, board.place(0, 0, 1).height);
	}
}
