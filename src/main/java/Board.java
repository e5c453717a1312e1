/**
 * Keeps a 20 by 20 grid of Rect cells in which width -1 marks an empty cell, any other width is
 * the value placed there, and height holds the move-count parity at placement. place and setCell
 * both move the cursor to the cell they write, but only place advances moveCount.
 */
public final class Board
{
	private Rect[][] cells;
	int cursorX, cursorY;
        int moveCount;
	public Board()
	{
                moveCount = 0;
		// The array must exist before reset fills it with fresh cells.
		cells = new Rect[20][20];
		reset();
	}

	public final Rect cellAt(int x, int y)
	{
		return cells[x][y];
	}

	public final Rect currentCell()
	{
		return cells[cursorX][cursorY];
	}

        public final boolean hasPlacedStones() {
                Rect rect;
                for (int x = 0; x < cells.length; x++)
                        for (int y = 0; y < cells.length; y++) {
                                rect = cells[x][y];
                                if (rect.width != -1)
                                        return true;
                        }
                return false;
        }
	public final void reset()
	{
                int i, j;
		for (i = 0; i < cells.length; i++) {
                    for (j = 0; j < cells.length; j++) {
                        cells[i][j] = new Rect(i, j);
			cells[i][j].width = -1;
                    }
		}

		// The cursor starts at the middle cell (10, 10).
		moveCursor(0xa, 0xa);
                moveCount = 0;
	}

        public final Rect place(int s, int i, int z) {
                moveCursor(s, i);
                cells[s][i].width = z;
                // After reset, the first place stores height 0, the second 1 and the third 0
                // again.
                cells[s][i].height = moveCount % 2;
                moveCount++;
                return cells[s][i];
        }

        public final Rect setCell(int x, int y, int z) {
                moveCursor(x, y);
                cells[x][y].width = z;
                cells[x][y].height = moveCount % 2;
                return cells[x][y];
        }
	public final void moveCursor(int x, int y)
	{
		cursorX = x;
		cursorY = y;
	}
}
