/**
 * A xiangqi position on a 16 by 16 mailbox: square = file + rank * 16, the 9 by 10 board being files
 * 3 to 11 and ranks 3 to 12. Side 0 starts on ranks 10 to 12, side 1 on ranks 3 to 5. A piece is
 * sideMask(side) + 1 + type, type 0 general, 1 advisor, 2 elephant, 3 horse, 4 chariot, 5 cannon,
 * 6 soldier (so 9 to 15 and 17 to 23); 0 is an empty square. A move is from + to * 256.
 */
public final class XiangqiBoard
{
  /**
   * One start position, rank by rank; side 0's general 9 sits at 7 + 12 * 16 = 199.
   */
  public static final byte[][] layouts = { {
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 21, 20, 19, 18, 17, 18, 19, 20, 21, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 0, 22, 0, 0, 0, 0, 0, 22, 0, 0, 0, 0, 0,
    0, 0, 0, 23, 0, 23, 0, 23, 0, 23, 0, 23, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 15, 0, 15, 0, 15, 0, 15, 0, 15, 0, 0, 0, 0,
    0, 0, 0, 0, 14, 0, 0, 0, 0, 0, 14, 0, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 13, 12, 11, 10, 9, 10, 11, 12, 13, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 } };
  public byte[] squares = new byte[256];
  public int sideToMove;
  
  public static int squareAt(int file, int rank)
  {
    return file + (rank << 4);
  }
  
  public static int fileOf(int sq)
  {
    return sq & 15;
  }
  
  public static int rankOf(int sq)
  {
    return sq >> 4;
  }
  
  /**
   * The same square seen from the other side: (file, rank) becomes (14 - file, 15 - rank).
   */
  public static int flip(int sq)
  {
    // File 3 rank 3 (51) becomes 203, file 11 rank 12.
    return 254 - sq;
  }
  
  public static boolean isOnBoard(int sq)
  {
    return (fileOf(sq) >= 3) && (fileOf(sq) <= 11) && (rankOf(sq) >= 3) && (rankOf(sq) <= 12);
  }
  
  public static int encodeMove(int from, int to)
  {
    // 199 to 183 encodes as 199 + 183 * 256 = 47047.
    return from + (to << 8);
  }
  
  public static int moveSource(int mv)
  {
    return mv & 255;
  }
  
  public static int moveDestination(int mv)
  {
    // Needs no mask: a move never exceeds 16 bits and is never negative.
    return mv >> 8;
  }
  
  /**
   * The bit every piece of the side carries: 8 for side 0, 16 for side 1.
   */
  public static int sideMask(int side)
  {
    return 8 << side;
  }
  
  public void setup(byte[] layout)
  {
    // Copies the first 256 bytes, so later play never changes the layout; side 0 always moves
    // first.
    System.arraycopy(layout, 0, this.squares, 0, 256);
    this.sideToMove = 0;
  }
  
  /**
   * A move of a piece of the side to move by its rules that does not leave its own general
   * attacked or facing the other general.
   */
  public boolean isLegalMove(int mv)
  {
    int from = moveSource(mv);
    int to = moveDestination(mv);
    // An empty square has neither side bit, so it fails the side test.
    if ((!isOnBoard(from)) || (!isOnBoard(to)) || ((this.squares[from] & sideMask(this.sideToMove)) == 0) || (!canReach(from, to))) {
      return false;
    }
    // Plays the move in place, tests for check, then puts both squares back exactly.
    byte captured = this.squares[to];
    this.squares[to] = this.squares[from];
    this.squares[from] = 0;
    boolean safe = !isInCheck(this.sideToMove);
    this.squares[from] = this.squares[to];
    this.squares[to] = captured;
    return safe;
  }
  
  /**
   * Plays a legal move and passes the turn; refuses any other move.
   */
  public boolean makeMove(int mv)
  {
    if (!isLegalMove(mv)) {
      return false;
    }
    this.squares[moveDestination(mv)] = this.squares[moveSource(mv)];
    this.squares[moveSource(mv)] = 0;
    this.sideToMove = 1 - this.sideToMove;
    return true;
  }
  
  /**
   * Whether the general of the side to move is attacked.
   */
  public boolean isInCheck()
  {
    return isInCheck(this.sideToMove);
  }
  
  /**
   * Called after a move that captured. The position keeps no move history, so a capture leaves
   * nothing to reset.
   */
  public void onCapture()
  {
  }
  
  private boolean isInCheck(int side)
  {
    // 0 is off the board, so it marks a missing general; then no check is reported.
    int general = 0;
    for (int sq = 0; sq < 256; sq++) {
      if (this.squares[sq] == sideMask(side) + 1) {
        general = sq;
      }
    }
    int enemy = sideMask(1 - side);
    for (int sq = 0; sq < 256; sq++) {
      if ((general != 0) && ((this.squares[sq] & enemy) != 0))
      {
        // the generals may not face each other on an open file
        if (this.squares[sq] == enemy + 1 ? (fileOf(sq) == fileOf(general)) && (countBetween(sq, general) == 0) : canReach(sq, general)) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Whether the piece on from may go to to by its own rule, leaving checks aside.
   */
  private boolean canReach(int from, int to)
  {
    int piece = this.squares[from];
    // Any piece without bit 8 is taken as side 1.
    int mask = (piece & 8) != 0 ? 8 : 16;
    // A piece may not take one of its own side.
    if ((from == to) || ((this.squares[to] & mask) != 0)) {
      return false;
    }
    int df = fileOf(to) - fileOf(from);
    int dr = rankOf(to) - rankOf(from);
    int adf = Math.abs(df);
    int adr = Math.abs(dr);
    // side 0 keeps ranks 8 to 12 as its own half, side 1 ranks 3 to 7
    boolean ownHalf = (mask == 8) == (rankOf(to) >= 8);
    // Strips the side bit and the +1, leaving type 0..6.
    switch (piece - mask - 1)
    {
    case 0: 
      return (adf + adr == 1) && inPalace(to);
    case 1: 
      return (adf == 1) && (adr == 1) && inPalace(to);
    case 2: 
      // (from + to) / 2 is the midpoint that must be empty.
      return (adf == 2) && (adr == 2) && ownHalf && (this.squares[(from + to) / 2] == 0);
    case 3: 
      if ((adf == 1) && (adr == 2)) {
        // The blocking square is one step along the rank direction; dr / 2 is ±1.
        return this.squares[from + dr / 2 * 16] == 0;
      }
      return (adf == 2) && (adr == 1) && (this.squares[from + df / 2] == 0);
    case 4: 
      return ((df == 0) || (dr == 0)) && (countBetween(from, to) == 0);
    case 5: 
      // Moves over an empty line; captures only by jumping exactly one piece.
      return ((df == 0) || (dr == 0)) && (countBetween(from, to) == (this.squares[to] == 0 ? 0 : 1));
    case 6: 
      // Side 0 advances toward lower ranks.
      int forward = mask == 8 ? -1 : 1;
      // sideways only once across the river, that is off its own half
      return ((df == 0) && (dr == forward)) || ((adf == 1) && (dr == 0) && (!ownHalf));
    }
    return false;
  }
  
  private static boolean inPalace(int sq)
  {
    return (fileOf(sq) >= 6) && (fileOf(sq) <= 8) && ((rankOf(sq) <= 5) || (rankOf(sq) >= 10));
  }
  
  /**
   * Pieces strictly between two squares of one file or rank.
   */
  private int countBetween(int from, int to)
  {
    // Both squares must share a file or rank, or the walk never meets to.
    int step = fileOf(to) == fileOf(from) ? (to > from ? 16 : -16) : (to > from ? 1 : -1);
    int count = 0;
    for (int sq = from + step; sq != to; sq += step) {
      if (this.squares[sq] != 0) {
        count++;
      }
    }
    return count;
  }
}
