/*
 * Unit tests of the board's move rules and move encoding. `position` places pieces on a fresh
 * board as (file, rank, code) triples, and `move` builds an encoded move from two (file, rank)
 * squares. The tests check single moves with `isLegalMove`, play moves with `makeMove`, and count
 * all legal moves by trying every pair of the 256 square indices.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class XiangqiBoardTest {
	// piece codes: side 0 general 9, advisor 10, elephant 11, horse 12, chariot 13, cannon 14, soldier 15; side 1 adds 8
	private static XiangqiBoard position(int[] pieces) {
		XiangqiBoard b = new XiangqiBoard();
		// Only the squares array is written, so the side to move and every other field keep
		// whatever a new board starts with.
		for (int i = 0; i < pieces.length; i += 3)
			b.squares[XiangqiBoard.squareAt(pieces[i], pieces[i + 1])] = (byte) pieces[i + 2];
		return b;
	}

	private static int move(int f1, int r1, int f2, int r2) {
		return XiangqiBoard.encodeMove(XiangqiBoard.squareAt(f1, r1), XiangqiBoard.squareAt(f2, r2));
	}

	private static boolean legal(XiangqiBoard b, int f1, int r1, int f2, int r2) {
		return b.isLegalMove(move(f1, r1, f2, r2));
	}

	@Test
	public void startPositionHas44LegalMoves() {
		XiangqiBoard b = new XiangqiBoard();
		b.setup(XiangqiBoard.layouts[0]);
		int count = 0;
		// Every source and destination among the 256 indices is tried, off-board ones included, so
		// the count also shows that no off-board move is accepted.
		for (int from = 0; from < 256; from++)
			for (int to = 0; to < 256; to++)
				if (b.isLegalMove(XiangqiBoard.encodeMove(from, to)))
					count++;
		assertEquals(44, count);
	}

	@Test
	public void horseLegAndElephantEyeAndRiver() {
		// Side 0 horse at (5,8) with its own soldier on (5,7), and side 0 elephant at (7,8) with a
		// soldier on its eye (8,9).
		XiangqiBoard b = position(new int[] { 6, 12, 9, 8, 3, 17, 5, 8, 12, 5, 7, 15, 7, 8, 11, 8, 9, 15 });
		assertFalse(legal(b, 5, 8, 4, 6)); // leg (5,7) taken
		assertFalse(legal(b, 5, 8, 6, 6));
		assertTrue(legal(b, 5, 8, 3, 7));
		assertTrue(legal(b, 5, 8, 7, 9));
		assertTrue(legal(b, 7, 8, 5, 10));
		assertFalse(legal(b, 7, 8, 9, 10)); // eye (8,9) taken
		assertFalse(legal(b, 7, 8, 5, 6)); // across the river
	}

	@Test
	public void cannonNeedsOneScreenToCaptureAndChariotNone() {
		// Cannon at (3,10) with a side 1 soldier at (3,6) as screen and a chariot at (3,4), plus a
		// side 0 chariot at (11,10) facing a soldier at (11,5).
		XiangqiBoard b = position(new int[] { 6, 12, 9, 8, 3, 17, 3, 10, 14, 3, 4, 21, 3, 6, 23, 11, 10, 13, 11, 5, 23 });
		assertTrue(legal(b, 3, 10, 3, 4));
		assertFalse(legal(b, 3, 10, 3, 6));
		assertTrue(legal(b, 3, 10, 3, 7));
		// (3,5) lies beyond the screen but is empty, and a cannon may only jump to capture.
		assertFalse(legal(b, 3, 10, 3, 5));
		assertTrue(legal(b, 11, 10, 11, 5));
		assertFalse(legal(b, 11, 10, 11, 4));
		assertFalse(legal(b, 11, 10, 10, 9));
	}

	@Test
	public void generalAndAdvisorStayInThePalace() {
		// The palace is files 6 to 8 and ranks 10 to 12 for side 0. The advisor at (7,11) may only
		// move diagonally inside it.
		XiangqiBoard b = position(new int[] { 6, 10, 9, 8, 3, 17, 7, 11, 10 });
		assertTrue(legal(b, 6, 10, 7, 10));
		assertFalse(legal(b, 6, 10, 5, 10));
		assertFalse(legal(b, 6, 10, 6, 9));
		assertTrue(legal(b, 7, 11, 8, 12));
		assertTrue(legal(b, 7, 11, 8, 10));
		assertFalse(legal(b, 7, 11, 7, 10));
	}

	@Test
	public void soldiersGoSidewaysOnlyAfterTheRiver() {
		// Side 0 moves toward lower ranks. Its soldier at (5,9) has not crossed the river, while
		// the one at (9,7) has.
		XiangqiBoard b = position(new int[] { 6, 12, 9, 8, 3, 17, 5, 9, 15, 9, 7, 15, 4, 6, 23, 10, 8, 23 });
		assertTrue(legal(b, 5, 9, 5, 8));
		assertFalse(legal(b, 5, 9, 4, 9));
		assertFalse(legal(b, 5, 9, 5, 10));
		assertTrue(legal(b, 9, 7, 8, 7));
		assertTrue(legal(b, 9, 7, 9, 6));
		assertFalse(legal(b, 9, 7, 9, 8));
		b.sideToMove = 1; // side 1 goes down the ranks
		assertTrue(legal(b, 4, 6, 4, 7));
		assertFalse(legal(b, 4, 6, 4, 5));
		assertFalse(legal(b, 4, 6, 3, 6));
		assertTrue(legal(b, 10, 8, 11, 8));
	}

	@Test
	public void flyingGeneralAndMovingIntoCheckAreRefused() {
		// Both generals are on file 7, with only the horse at (7,10) between them.
		XiangqiBoard b = position(new int[] { 7, 12, 9, 7, 3, 17, 7, 10, 12, 11, 4, 13 });
		assertFalse(legal(b, 7, 10, 6, 8)); // the horse may not leave the generals facing
		assertFalse(b.isInCheck());
		assertTrue(b.makeMove(move(11, 4, 11, 3)));
		assertEquals(1, b.sideToMove);
		assertTrue(b.isInCheck());
		// After the chariot reaches (11,3), side 1's general on rank 3 is in check and must step
		// off that rank.
		assertFalse(legal(b, 7, 3, 6, 3)); // still on the chariot's rank
		assertFalse(legal(b, 7, 3, 7, 2)); // off the board
		assertTrue(legal(b, 7, 3, 7, 4));
	}

	@Test
	public void makeMoveCapturesAndPassesTheTurn() {
		XiangqiBoard b = new XiangqiBoard();
		b.setup(XiangqiBoard.layouts[0]);
		int capture = move(4, 10, 4, 3); // cannon over the other cannon takes the horse
		int dest = XiangqiBoard.moveDestination(capture);
		assertEquals(20, b.squares[dest]);
		assertTrue(b.makeMove(capture));
		b.onCapture();
		assertEquals(14, b.squares[dest]);
		assertEquals(0, b.squares[XiangqiBoard.moveSource(capture)]);
		assertEquals(1, b.sideToMove);
		assertFalse(b.makeMove(move(3, 9, 3, 8))); // not side 0's turn
		// Rank 2 is off the board.
		assertFalse(b.makeMove(move(3, 3, 3, 2)));
		assertEquals(1, b.sideToMove);
		assertTrue(b.makeMove(move(3, 3, 4, 3))); // the chariot takes the cannon back
		assertEquals(21, b.squares[dest]);
		assertEquals(0, b.sideToMove);
	}

	@Test
	public void moveEncodingRoundTripsOnEveryBoardSquare() {
		int onBoard = 0;
		for (int from = 0; from < 256; from++) {
			if (!XiangqiBoard.isOnBoard(from))
				continue;
			onBoard++;
			assertTrue(XiangqiBoard.isOnBoard(XiangqiBoard.flip(from)));
			for (int to = 0; to < 256; to++) {
				int mv = XiangqiBoard.encodeMove(from, to);
				assertTrue(mv > 0);
				assertEquals(from, XiangqiBoard.moveSource(mv));
				assertEquals(to, XiangqiBoard.moveDestination(mv));
			}
		}
		// The board has 9 files by 10 ranks.
		assertEquals(90, onBoard);
		assertEquals(XiangqiBoard.squareAt(11, 3), XiangqiBoard.flip(XiangqiBoard.squareAt(3, 12)));
	}
}
