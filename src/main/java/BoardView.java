/*
 * Renders a board game on a MIDP canvas and turns key and pointer input into moves. selectCell
 * selects a piece of the side to move and lists its legal targets; a second pick plays the move
 * and sends it through MoveSender. Moves from elsewhere arrive through applyMove. Both paths set
 * lastMove and moveInProgress, and repeated paintBoard calls then draw the move from the copy kept
 * in cellStates. Markers are drawn once no animation is running. Square indices are always kept in
 * model orientation; mirrored is applied only when converting a square to a screen position.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Draws and drives a 9-column by 10-row board stored in a 256-entry array with a 3-cell border.
 * Cursor (c, r) maps to XiangqiBoard.squareAt(c + 3, r + 3), and fileOf/rankOf minus 3 map back. Phase 0
 * means not yet painted, 1 is live, and in 2 the cellStates snapshot is drawn; phases 2 and 3
 * block selection.
 */
public final class BoardView
{
  private XiangqiBoard board;
  private int cursorCol;
  private int cursorRow;
  /**
   * Model index of the chosen piece, 0 when none. selectCell sets it and clears it after a played
   * move; its frame and target glows are drawn only while lastMove is 0.
   */
  private int selectedCell;
  private int lastMove;
  private volatile int phase;
  private boolean started;
  private int screenWidth;
  private int screenHeight;
  private int boardX;
  public int boardY;
  private SpriteSheet pieceSprite;
  private static Image cursorImage;
  /**
   * Bob counter cycled 0..5 by drawCellMarker: frames 0-2 draw the pointer at the cell centre,
   * frames 3-5 three pixels lower.
   */
  private short animFrame;
  /**
   * Copy of board.squares, taken before a local move so the animation shows the old position, and
   * again by snapshotBoard for the phase-2 display.
   */
  private byte[] cellStates;
  /**
   * Top-left pixel of the moving piece; -1 means the next paint seeds it from the source square.
   */
  private int animX;
  private int animY;
  /**
   * True from a played or received move until the animation reaches its target; cursor keys,
   * clicks and selection are refused meanwhile.
   */
  private boolean moveInProgress;
  /**
   * -999 when none. selectCell sets 2 for a plain move, 4 for a capture and 6 when isInCheck is
   * true afterwards; paintBoard keeps these past the animation so the following paint snapshots
   * the board.
   */
  private int moveType;
  public static boolean mirrored = false;
  /**
   * Set by applyMove; while false, paintBoard holds a moving piece on its source square instead of
   * sliding it.
   */
  public static boolean pendingMove;
  public static boolean auxFlag;
  private static Image markerImage;
  /**
   * Integer model indices the selected piece may move to, rebuilt on each selection.
   */
  private Vector legalTargets;
  private int cellSize;
  private static Image pieceImage;
  /**
   * Source and destination bytes of the move being sent; non-null only inside selectCell.
   */
  public byte[] moveCells;
  
  public static Type5Room getGame()
  {
    return (Type5Room)GameController.gameView;
  }
  
  public BoardView()
  {
    this.moveCells = null;
    
    // The static flags are shared by all views, so each new view resets them.
    this.moveType = -999;this.moveInProgress = false;pendingMove = false;mirrored = false;auxFlag = false;
    
    // Cursor starts on the bottom-left cell.
    this.animY = (this.animX = -1);this.cursorCol = 0;this.cursorRow = 9;this.cellStates = new byte[256];
    
    this.animFrame = 0;
    this.board = new XiangqiBoard();
    this.phase = 0;
    this.started = false;
    this.board.setup(XiangqiBoard.layouts[0]);
    this.legalTargets = new Vector();
    // phase and started were set just above, so this block always runs.
    if (this.phase == 0)
    {
      this.screenWidth = AppCanvas.width;
      this.screenHeight = (AppCanvas.height - Metrics.barHeight);
      if (!this.started)
      {
        // Largest square cell fitting 9 columns and 10 rows, minus 1: a 240 by 290 area gives
        // min(26, 29) - 1 = 25, a 225 by 250 board centred at boardX 7, boardY 20.
        this.cellSize = (Math.min(this.screenWidth / 9, this.screenHeight / 10) - 1);
        int boardWidth = this.cellSize * 9;
        int boardHeight = this.cellSize * 10;
        this.boardX = (this.screenWidth - boardWidth >> 1);
        this.boardY = (this.screenHeight - boardHeight >> 1);
        // the piece strip is drawn for 24-pixel cells; other sizes are rescaled
        if (24 != this.cellSize) {
          // The strip holds 14 frames stacked vertically, each cellSize square.
          pieceImage = GraphicsUtil.scaleImage(Resources.piecesImage, this.cellSize, this.cellSize * 14);
        } else {
          pieceImage = Resources.piecesImage;
        }
        this.pieceSprite = new SpriteSheet(pieceImage, 14);
        
        // The highlight is 1.5 cells wide and tall and is drawn over the moving piece.
        cursorImage = GraphicsUtil.scaleImage(Resources.highlightImage, this.cellSize + this.cellSize / 2, this.cellSize + this.cellSize / 2);
      }
    }
  }
  
  /**
   * Paints one frame: grid, then pieces from the model, the snapshot or the animation, then
   * markers. An animation advances one step per call, so this must be called repeatedly until
   * moveInProgress clears.
   */
  public final void paintBoard()
  {
    if (this.phase == 0)
    {
      this.phase = 1;
      if (!this.started) {
        this.started = true;
      }
      // On the first paint, when side 0 is to move and the view is mirrored, or another side is to
      // move and it is not, the board is snapshotted into phase 2 and nothing is drawn this frame.
      if (this.board.sideToMove == 0 ? mirrored : !mirrored)
      {
        snapshotBoard();
        return;
      }
    }
    // step equals cellSize because spanX is cellSize * 8. The origin sits margin + inset, about
    // half a cell, inside the board: with cellSize 24 that is 8 + 4 = 12, the centre of a piece
    // drawn in column 0.
    int spanX = this.cellSize << 3;int spanY = this.cellSize * 9;
    
    int spanX2 = spanX;
    
    int margin = this.cellSize / 3;
    int inset = this.cellSize / 6;
    int step = spanX2 / 8;
    int originX = this.boardX + (margin + inset);
    int originY = this.boardY + (margin + inset);
    
    MainCanvas.graphics.setColor(11303463);
    MainCanvas.graphics.drawRect(this.boardX + margin, this.boardY + margin, spanX2 + margin, spanY + margin);
    int col;
    int row;
    // grid cells, leaving the river row open
    for (col = 0; col < 8; col++) {
      for (row = 0; row < 9; row++) {
        if (row != 4) {
          MainCanvas.graphics.drawRect(originX + col * step, originY + row * step, step, step);
        }
      }
    }
    // The river row has no cells, so only the two outer verticals cross it.
    MainCanvas.graphics.drawLine(originX, originY + step * 4, originX, originY + step * 5);
    
    MainCanvas.graphics.drawLine(originX + step * 8, originY + step * 4, originX + step * 8, originY + step * 5);
    
    // palace diagonals
    MainCanvas.graphics.drawLine(originX + step * 3, originY, originX + step * 5, originY + step * 2);
    
    MainCanvas.graphics.drawLine(originX + step * 3, originY + step * 2, originX + step * 5, originY);
    
    MainCanvas.graphics.drawLine(originX + step * 3, originY + step * 9, originX + step * 5, originY + step * 7);
    
    MainCanvas.graphics.drawLine(originX + step * 3, originY + step * 7, originX + step * 5, originY + step * 9);
    
    // Intersection marks go at columns 1 and 7 of rows 2 and 7 and at columns 2, 4 and 6 of rows 3
    // and 6. The edge columns get one-sided marks.
    drawCorners(originX + step * 1, originY + step * 2);
    drawCorners(originX + step * 7, originY + step * 2);
    
    drawCorners(originX + step * 2, originY + step * 3);
    drawCorners(originX + step * 4, originY + step * 3);
    drawCorners(originX + step * 6, originY + step * 3);
    
    drawCorners(originX + step * 1, originY + step * 7);
    drawCorners(originX + step * 7, originY + step * 7);
    
    drawCorners(originX + step * 2, originY + step * 6);
    drawCorners(originX + step * 4, originY + step * 6);
    drawCorners(originX + step * 6, originY + step * 6);
    
    drawRightCorners(originX, originY + step * 3);
    drawRightCorners(originX, originY + step * 6);
    drawLeftCorners(originX + step * 8, originY + step * 3);
    drawLeftCorners(originX + step * 8, originY + step * 6);
    // Both animation branches draw every square from cellStates except the source, then draw the
    // moving piece on top.
    if (this.moveInProgress) {
      if (!pendingMove)
      {
        // col and row are reused from the grid loops: col is the model source, row its screen-side
        // index.
        col = XiangqiBoard.moveSource(this.lastMove);
        row = mirrored ? XiangqiBoard.flip(col) : col;
        int px = this.boardX + (XiangqiBoard.fileOf(row) - 3) * this.cellSize;
        int py = this.boardY + (XiangqiBoard.rankOf(row) - 3) * this.cellSize;
        for (int idx = 0; idx < 256; idx++)
        {
          if ((XiangqiBoard.isOnBoard(idx)) && (idx != col))
          {
            // Values 9-15 map to frames 0-6 and values above 16 to frames 7 upward, for example 17
            // to 7; 0 and 16 draw nothing.
            int pieceIndex = this.cellStates[idx];
            if (pieceIndex > 0)
            {
              if ((pieceIndex > 8) && (pieceIndex < 16)) {
                drawPiece(pieceIndex - 9, idx);
              }
              if (pieceIndex > 16) {
                drawPiece(pieceIndex - 10, idx);
              }
            }
          }
        }
        int pieceIndex;
        if ((pieceIndex = this.cellStates[col]) > 0)
        {
          if ((pieceIndex > 8) && (pieceIndex < 16)) {
            pieceIndex -= 9;
          }
          if (pieceIndex > 16) {
            pieceIndex -= 10;
          }
        }
        // Returning before the markers holds this picture until pendingMove is set.
        this.pieceSprite.drawFrame(pieceIndex, px + 1, py + 1, 0, MainCanvas.graphics);
        
        return;
      }
      col = XiangqiBoard.moveSource(this.lastMove);
      row = XiangqiBoard.moveDestination(this.lastMove);
      int from = mirrored ? XiangqiBoard.flip(col) : col;
      
      int px = this.boardX + (XiangqiBoard.fileOf(from) - 3) * this.cellSize;
      int py = this.boardY + (XiangqiBoard.rankOf(from) - 3) * this.cellSize;
      
      int toCell = mirrored ? XiangqiBoard.flip(row) : row;
      int ex = this.boardX + (XiangqiBoard.fileOf(toCell) - 3) * this.cellSize;
      int ey = this.boardY + (XiangqiBoard.rankOf(toCell) - 3) * this.cellSize;
      if (this.animX == -1)
      {
        this.animX = px;
        this.animY = py;
      }
      byte ptype;
      // The board already holds the moved piece at the destination, so its value gives the type.
      // Both sides fold to 0-6 here (17 becomes 0), unlike the frame numbers above.
      if ((ptype = this.board.squares[row]) > 8) {
        if (ptype < 16) {
          ptype = (byte)(ptype - 9);
        }
      }
      if (ptype > 16) {
        ptype = (byte)(ptype - 17);
      }
      // Each frame moves stepSize pixels per axis toward the target, clamping at it: cellSize 24
      // gives 6, so a 2-cell slide takes 8 frames.
      int stepSize = this.cellSize / 4;
      // piece type 3 moves faster along its longer axis
      switch (ptype)
      {
      default: 
        break;
      case 0: 
      case 1: 
      case 2: 
      case 4: 
      case 5: 
      case 6: 
        if (px < ex)
        {
          if (this.animX + stepSize < ex) {
            this.animX += stepSize;
          } else {
            this.animX = ex;
          }
        }
        else if (px > ex)
        {
          if (this.animX - stepSize > ex) {
            this.animX -= stepSize;
          } else {
            this.animX = ex;
          }
        }
        if (py < ey)
        {
          if (this.animY + stepSize < ey) {
            this.animY += stepSize;
          } else {
            this.animY = ey;
          }
        }
        else if (py > ey)
        {
          if (this.animY - stepSize > ey) {
            this.animY -= stepSize;
          } else {
            this.animY = ey;
          }
        }
        break;
      // With stepSize 6, a move of 1 column and 2 rows covers 24 and 48 pixels in 4 frames on each
      // axis, so the piece travels a straight diagonal.
      case 3: 
        if (Math.abs(ex - px) < Math.abs(ey - py))
        {
          if (px < ex)
          {
            if (this.animX + stepSize < ex) {
              this.animX += stepSize;
            } else {
              this.animX = ex;
            }
          }
          else if (px > ex)
          {
            if (this.animX - stepSize > ex) {
              this.animX -= stepSize;
            } else {
              this.animX = ex;
            }
          }
          if (py < ey)
          {
            if (this.animY + 2 * stepSize < ey) {
              this.animY += 2 * stepSize;
            } else {
              this.animY = ey;
            }
          }
          else if (py > ey)
          {
            if (this.animY - 2 * stepSize > ey) {
              this.animY -= 2 * stepSize;
            } else {
              this.animY = ey;
            }
          }
        }
        else
        {
          if (px < ex)
          {
            if (this.animX + 2 * stepSize < ex) {
              this.animX += 2 * stepSize;
            } else {
              this.animX = ex;
            }
          }
          else if (px > ex)
          {
            if (this.animX - 2 * stepSize > ex) {
              this.animX -= 2 * stepSize;
            } else {
              this.animX = ex;
            }
          }
          if (py < ey)
          {
            if (this.animY + stepSize < ey) {
              this.animY += stepSize;
            } else {
              this.animY = ey;
            }
          }
          else if (py > ey)
          {
            if (this.animY - stepSize > ey) {
              this.animY -= stepSize;
            } else {
              this.animY = ey;
            }
          }
        }
        break;
      }
      // Pieces come from cellStates, so the destination shows what it held there until the moving
      // piece arrives over it.
      for (int idx = 0; idx < 256; idx++)
      {
        if ((XiangqiBoard.isOnBoard(idx)) && (idx != col))
        {
          int pieceIndex = this.cellStates[idx];
          if (pieceIndex > 0)
          {
            if ((pieceIndex > 8) && (pieceIndex < 16)) {
              drawPiece(pieceIndex - 9, idx);
            }
            if (pieceIndex > 16) {
              drawPiece(pieceIndex - 10, idx);
            }
          }
        }
      }
      int pieceIndex;
      if ((pieceIndex = this.cellStates[col]) > 0)
      {
        if ((pieceIndex > 8) && (pieceIndex < 16)) {
          pieceIndex -= 9;
        }
        if (pieceIndex > 16) {
          pieceIndex -= 10;
        }
      }
      this.pieceSprite.drawFrame(pieceIndex, this.animX + 1, this.animY + 1, 0, MainCanvas.graphics);
      
      MainCanvas.graphics.drawImage(cursorImage, this.animX + 1, this.animY + 1, 0);
      
      // On arrival, moveType 2, 4 or 6 is kept so the next paint's idle branch snapshots the board
      // into phase 2. Other values reset to -999.
      boolean moveComplete = (this.animX == ex) && (this.animY == ey);
      if (moveComplete)
      {
        if ((this.moveType != 2) && (this.moveType != 4) && (this.moveType != 6)) {
          this.moveType = -999;
        }
        this.animX = -1;this.animY = -1;this.moveInProgress = false;
      }
      // Mid-animation frames skip the markers.
      if (!moveComplete) {
        return;
      }
    }
    else
    {
      // After a local move has animated, the display freezes in phase 2 until applyMove returns it
      // to phase 1.
      if ((this.moveType == 2) || (this.moveType == 4) || (this.moveType == 6))
      {
        snapshotBoard();
        this.moveType = -999;
      }
      for (col = 0; col < 256; col++) {
        if (XiangqiBoard.isOnBoard(col))
        {
          int piece;
          // Phase 2 draws the snapshot, hiding later model changes until applyMove.
          if (this.phase != 2) {
            piece = this.board.squares[col];
          } else {
            piece = this.cellStates[col];
          }
          if (piece > 0)
          {
            if ((piece > 8) && (piece < 16)) {
              drawPiece(piece - 9, col);
            }
            if (piece > 16) {
              drawPiece(piece - 10, col);
            }
          }
        }
      }
    }
    col = 0;
    int toCell = 0;
    // lastMove is an encoded move, 0 when none. Its source gets the green frame and its
    // destination the red one. Otherwise the selected cell gets red and each legal target a glow.
    if (this.lastMove > 0)
    {
      col = XiangqiBoard.moveSource(this.lastMove);
      toCell = XiangqiBoard.moveDestination(this.lastMove);
      drawCellMarker((short)3, col);
      drawCellMarker((short)2, toCell);
    }
    else if (this.selectedCell > 0)
    {
      int k;
      drawCellMarker((short)2, this.selectedCell);
      if (this.legalTargets != null) {
        for (k = 0; k < this.legalTargets.size(); k++) {
          drawCellMarker((short)4, ((Integer)this.legalTargets.elementAt(k)).intValue());
        }
      }
    }
    // The cursor is in screen cells; flipping its model index here lets drawCellMarker flip it
    // back onto the same screen cell.
    row = XiangqiBoard.squareAt(this.cursorCol + 3, this.cursorRow + 3);
    if (mirrored) {
      row = XiangqiBoard.flip(row);
    }
    // A cursor over a marked square always gets the static pointer. Elsewhere it bobs over values
    // with bit 8 set (9-15), or, when mirrored, over values without it, empty squares included.
    if ((row != col) && (row != toCell) && (row != this.selectedCell))
    {
      if (mirrored)
      {
        if ((this.board.squares[row] & 8) != 0) {
          drawCellMarker((short)0, row);
        } else {
          drawCellMarker((short)1, row);
        }
      }
      else if ((this.board.squares[row] & 8) == 0) {
        drawCellMarker((short)0, row);
      } else {
        drawCellMarker((short)1, row);
      }
    }
    else {
      drawCellMarker((short)0, row);
    }
  }
  
  /**
   * Draws two L-shaped marks to the right of point (x, y), set cellSize/9 off the lines with arms
   * reaching cellSize/3. Used on the left edge, where nothing fits to the left.
   */
  private void drawRightCorners(int x, int y)
  {
    int arm = this.cellSize / 9;
    int len = this.cellSize / 3;
    MainCanvas.graphics.drawLine(x + arm, y - arm, x + arm, y - len);
    MainCanvas.graphics.drawLine(x + arm, y - arm, x + len, y - arm);
    MainCanvas.graphics.drawLine(x + arm, y + arm, x + len, y + arm);
    MainCanvas.graphics.drawLine(x + arm, y + arm, x + arm, y + len);
  }
  
  /**
   * Mirror of drawRightCorners, for the right edge.
   */
  private void drawLeftCorners(int x, int y)
  {
    int arm = this.cellSize / 9;
    int len = this.cellSize / 3;
    MainCanvas.graphics.drawLine(x - arm, y - arm, x - arm, y - len);
    MainCanvas.graphics.drawLine(x - arm, y - arm, x - len, y - arm);
    MainCanvas.graphics.drawLine(x - arm, y + arm, x - len, y + arm);
    MainCanvas.graphics.drawLine(x - arm, y + arm, x - arm, y + len);
  }
  
  /**
   * Draws the L-shaped marks in all four quadrants around an inner intersection.
   */
  private void drawCorners(int x, int y)
  {
    int arm = this.cellSize / 9;
    int len = this.cellSize / 3;
    MainCanvas.graphics.drawLine(x - arm, y - arm, x - arm, y - len);
    MainCanvas.graphics.drawLine(x - arm, y - arm, x - len, y - arm);
    MainCanvas.graphics.drawLine(x - arm, y + arm, x - len, y + arm);
    MainCanvas.graphics.drawLine(x - arm, y + arm, x - arm, y + len);
    MainCanvas.graphics.drawLine(x + arm, y - arm, x + arm, y - len);
    MainCanvas.graphics.drawLine(x + arm, y - arm, x + len, y - arm);
    MainCanvas.graphics.drawLine(x + arm, y + arm, x + len, y + arm);
    MainCanvas.graphics.drawLine(x + arm, y + arm, x + arm, y + len);
  }
  
  /**
   * Handles a confirm on the cursor square. A piece of the side to move becomes the selection; any
   * other square is tried as the target of the current selection.
   */
  private void selectCell()
  {
    int row = XiangqiBoard.squareAt(this.cursorCol + 3, this.cursorRow + 3);
    if (mirrored) {
      row = XiangqiBoard.flip(row);
    }
    // a piece of the side to move: select it and collect its legal targets
    if ((this.board.squares[row] & XiangqiBoard.sideMask(this.board.sideToMove)) != 0)
    {
      // Clearing lastMove lets the selection markers replace the last-move markers.
      this.lastMove = 0;
      this.selectedCell = row;
      
      this.legalTargets.removeAllElements();
      // Each on-board index is tried as a destination both as is and flipped.
      for (int idx = 0; idx < 256; idx++) {
        if (XiangqiBoard.isOnBoard(idx))
        {
          if (this.board.isLegalMove(XiangqiBoard.encodeMove(this.selectedCell, idx))) {
            this.legalTargets.addElement(new Integer(idx));
          }
          int toCell = XiangqiBoard.flip(idx);
          if (this.board.isLegalMove(XiangqiBoard.encodeMove(this.selectedCell, toCell))) {
            this.legalTargets.addElement(new Integer(toCell));
          }
        }
      }
      return;
    }
    // Square indices above 127 turn negative in a byte; applyMove adds 256 back.
    this.moveCells = new byte[2];
    this.moveCells[0] = ((byte)this.selectedCell);
    this.moveCells[1] = ((byte)row);
    // With no selection (0), picking an empty or opposing square does nothing.
    if (this.selectedCell > 0)
    {
      int move = XiangqiBoard.encodeMove(this.selectedCell, row);
      boolean proceed = false;
      if (this.board.isLegalMove(move))
      {
        // Read before makeMove overwrites the destination; a nonzero value means a capture.
        byte ptype = this.board.squares[XiangqiBoard.moveDestination(move)];
        // Pre-move copy for the animation in paintBoard.
        System.arraycopy(this.board.squares, 0, this.cellStates, 0, 256);
        if (this.board.makeMove(move))
        {
          if (ptype > 0) {
            this.board.onCapture();
          }
          this.moveInProgress = true;
          
          this.moveType = (this.board.isInCheck() ? 6 : ptype > 0 ? 4 : 2);
          if (this.moveType == 6) {
            Tooltip.showMessage(LocaleStrings.getString(48));
          }
          this.selectedCell = 0;
          this.lastMove = move;
          proceed = true;
        }
      }
      // Only a move that makeMove accepted is sent, as zone, table, source byte and destination
      // byte. An illegal target leaves the selection in place.
      if (proceed)
      {
        MoveSender.getInstance().sendQuad(getGame().zoneId, getGame().tableId, this.moveCells[0], this.moveCells[1]);
      }
    }
    this.moveCells = null;
  }
  
  /**
   * Draws corner brackets cellSize/4 long at the four corners of the cell in the current colour.
   * With cellSize 24, the top edge gets x+1..x+7 and x+18..x+24.
   */
  private void drawCellFrame(int x, int y)
  {
    int inner = this.cellSize * 3 / 4;
    int edge = this.cellSize / 4;
    MainCanvas.graphics.drawLine(x + 1, y + 2, x + edge + 1, y + 2);
    MainCanvas.graphics.drawLine(x + 1, y + 2, x + 1, y + edge + 2);
    
    MainCanvas.graphics.drawLine(x + inner, y + 2, x + this.cellSize, y + 2);
    MainCanvas.graphics.drawLine(x + this.cellSize, y + 2, x + this.cellSize, y + edge + 2);
    
    MainCanvas.graphics.drawLine(x + 1, y + inner - 1, x + 1, y + this.cellSize - 1);
    MainCanvas.graphics.drawLine(x + 1, y + this.cellSize - 1, x + edge + 1, y + this.cellSize - 1);
    
    MainCanvas.graphics.drawLine(x + inner, y + this.cellSize - 1, x + this.cellSize, y + this.cellSize - 1);
    
    MainCanvas.graphics.drawLine(x + this.cellSize, y + this.cellSize - 1, x + this.cellSize, y + inner - 1);
  }
  
  /**
   * Marker 0 is a static pointer, 1 a bobbing pointer, 2 and 3 corner frames in two colours, and 4
   * a glow at the centre. index is a model square, flipped to the screen when mirrored.
   */
  private void drawCellMarker(short markerType, int index)
  {
    int cell = mirrored ? XiangqiBoard.flip(index) : index;
    int x = this.boardX + (XiangqiBoard.fileOf(cell) - 3) * this.cellSize;
    int y = this.boardY + (XiangqiBoard.rankOf(cell) - 3) * this.cellSize;
    switch (markerType)
    {
    case 0: 
      // Anchor 20 is TOP|LEFT; the pointer's corner sits 3 pixels left of the cell centre.
      AppCanvas.graphics.drawImage(Resources.pointerImage, x + this.cellSize / 2 - 3, y + this.cellSize / 2, 20);
      
      break;
    case 1: 
      // Each call advances the bob, so its speed follows the paint rate.
      this.animFrame = ((short)((this.animFrame + 1) % 6));
      if (this.animFrame < 3) {
        AppCanvas.graphics.drawImage(Resources.pointerImage, x + this.cellSize / 2 - 3, y + this.cellSize / 2, 20);
      } else {
        AppCanvas.graphics.drawImage(Resources.pointerImage, x + this.cellSize / 2 - 3, y + this.cellSize / 2 + 3, 20);
      }
      break;
    case 2: 
      MainCanvas.graphics.setColor(13369395);
      drawCellFrame(x, y);
      break;
    case 3: 
      MainCanvas.graphics.setColor(65280);
      drawCellFrame(x, y);
      break;
    case 4: 
      // Built once and kept static, so its size follows the cellSize of the view that first draws
      // it.
      if (markerImage == null) {
        markerImage = GraphicsUtil.createGlowImage(this.cellSize >> 1, this.cellSize >> 1, 65280, 50);
      }
      // Anchor 3 is HCENTER|VCENTER, centring the glow one pixel past the cell centre.
      MainCanvas.graphics.drawImage(markerImage, x + 1 + this.cellSize / 2, y + 1 + this.cellSize / 2, 3);
      
      break;
    }
  }
  
  /**
   * Draws frame pieceIndex at the top-left of model square index. Cells of size 18 get no 1-pixel
   * inset.
   */
  private void drawPiece(int pieceIndex, int index)
  {
    int cell = mirrored ? XiangqiBoard.flip(index) : index;
    int x = this.boardX + (XiangqiBoard.fileOf(cell) - 3) * this.cellSize;
    int y = this.boardY + (XiangqiBoard.rankOf(cell) - 3) * this.cellSize;
    if (this.cellSize == 18) {
      this.pieceSprite.drawFrame(pieceIndex, x, y, 0, MainCanvas.graphics);
    } else {
      this.pieceSprite.drawFrame(pieceIndex, x + 1, y + 1, 0, MainCanvas.graphics);
    }
  }
  
  /**
   * Freezes the display: in phase 2, paintBoard draws this copy and confirmSelection refuses
   * input.
   */
  private void snapshotBoard()
  {
    this.phase = 2;
    System.arraycopy(this.board.squares, 0, this.cellStates, 0, 256);
  }
  
  /**
   * Plays a move received from elsewhere, given as source and destination square bytes.
   */
  public final void applyMove(int px, int py)
  {
    // For example, square 200 arrives as -56 and becomes 200 again.
    if (px < 0) {
      px += 256;
    }
    if (py < 0) {
      py += 256;
    }
    int move = XiangqiBoard.encodeMove(px, py);
    byte ptype = this.board.squares[XiangqiBoard.moveDestination(move)];
    this.board.makeMove(move);
    if (ptype > 0) {
      this.board.onCapture();
    }
    if (this.board.isInCheck()) {
      Tooltip.showMessage(LocaleStrings.getString(48));
    }
    this.lastMove = move;
    // Leaves the phase-2 snapshot, so the model board is drawn once the animation ends.
    this.phase = 1;
    if (this.phase == 3) {
      this.animY = 0;
    }
    this.moveInProgress = true;
    // Makes paintBoard slide the piece rather than hold it on its source square.
    pendingMove = true;
  }
  
  /**
   * Runs selection only when no move is animating, the phase is neither 2 nor 3, and the game view
   * reports myTurn.
   */
  public final void confirmSelection()
  {
    if ((!this.moveInProgress) && (this.phase != 2) && (this.phase != 3) && 
      (((Type5Room)GameController.gameView).myTurn)) {
      selectCell();
    }
  }
  
  /**
   * Moves the cursor one cell per arrow key in mode 0, wrapping at the edges: left from column 0
   * goes to 8, down from row 9 goes to 0. Returns whether an arrow key was seen, and false while
   * animating or in other modes.
   */
  public final boolean moveCursor(int mode, int keyCode)
  {
    if ((!this.moveInProgress) && (mode == 0))
    {
      boolean keyPressed = false;
      int moveX = 0;
      int moveY = 0;
      if ((mode == 0) && (keyCode == AppCanvas.UP))
      {
        moveY = -1;
        keyPressed = true;
      }
      if ((mode == 0) && (keyCode == AppCanvas.DOWN))
      {
        moveY = 1;
        keyPressed = true;
      }
      if ((mode == 0) && (keyCode == AppCanvas.LEFT))
      {
        moveX = -1;
        keyPressed = true;
      }
      if ((mode == 0) && (keyCode == AppCanvas.RIGHT))
      {
        moveX = 1;
        keyPressed = true;
      }
      this.cursorCol = ((this.cursorCol + moveX + 9) % 9);
      this.cursorRow = ((this.cursorRow + moveY + 10) % 10);
      
      return keyPressed;
    }
    return false;
  }
  
  /**
   * Integer division truncates toward zero, so points up to one cell left of or above the board
   * still map to column or row 0; with cellSize 24, px = boardX - 5 gives 0.
   */
  public final void hoverAt(int px, int py)
  {
    int col = (px - this.boardX) / this.cellSize;
    int row = (py - this.boardY) / this.cellSize;
    if ((col < 0) || (col > 8) || (row > 9) || (row < 0)) {
      return;
    }
    this.cursorCol = col;
    this.cursorRow = row;
  }
  
  /**
   * A tap confirms only on the cell already under the cursor, which hoverAt places; a tap on any
   * other cell does nothing here.
   */
  public final void clickAt(int px, int py)
  {
    if (this.moveInProgress) {
      return;
    }
    int col = (px - this.boardX) / this.cellSize;
    int row = (py - this.boardY) / this.cellSize;
    if ((col < 0) || (col > 8) || (row > 9) || (row < 0)) {
      return;
    }
    if ((col == this.cursorCol) && (row == this.cursorRow) && (this.phase != 2)) {
      confirmSelection();
    }
  }
}
