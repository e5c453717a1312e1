/**
 * Dispatches incoming game packets by command code, either to the current table view or to
 * GameController readers. Each table-event case (19 to 27) first reads a room byte and a board
 * byte, then its own fields in wire order. It acts only when both match the zoneId and tableId of
 * GameController.gameView, which it casts to Type1Room. The remaining codes hand the whole packet
 * to a GameController reader. Any exception, including a failed cast or a short read, is caught
 * and printed, so one bad packet ends only its own handling.
 */
public final class CaroPacketHandler implements MessageListener {
  public final void onMessage(Packet packet) {
    try {
      switch (packet.command) {
        case 19: {
          byte room = packet.input().readByte();
          byte board = packet.input().readByte();
          int amount = packet.input().readInt();
          // The menu request runs for every bet packet, before and regardless of the table check;
          // only the bet update is limited to this table.
          GameController.requestMenu();
          if (((Type1Room) GameController.gameView).zoneId == room && ((Type1Room) GameController.gameView).tableId == board)
            ((Type1Room) GameController.gameView).setBet(amount);
          break;
        }
        case 21: {
          byte room = packet.input().readByte();
          byte board = packet.input().readByte();
          int moverId = packet.input().readInt();
          byte x = packet.input().readByte();
          byte y = packet.input().readByte();
          int playerId = packet.input().readInt();
          // Only a move whose last id equals the local player's iconId triggers a menu request,
          // but the move itself is applied for any player at a matching table.
          if (playerId == GameController.player.iconId)
            GameController.requestMenu();
          if (((Type1Room) GameController.gameView).tableId == board && ((Type1Room) GameController.gameView).zoneId == room)
            ((Type1Room) GameController.gameView).applyMove(moverId, x, y, playerId);
          break;
        }
        case 25: {
          byte room = packet.input().readByte();
          byte board = packet.input().readByte();
          if (((Type1Room) GameController.gameView).tableId == board && ((Type1Room) GameController.gameView).zoneId == room) {
            ((Type1Room) GameController.gameView).showMessage(LocaleStrings.getString(136));
            ((Type1Room) GameController.gameView).endGame();
          }
          break;
        }
        case 26: {
          byte room = packet.input().readByte();
          byte board = packet.input().readByte();
          if (((Type1Room) GameController.gameView).tableId == board && ((Type1Room) GameController.gameView).zoneId == room) {
            // Status line and tooltip show the same localized text; unlike case 25, the game is
            // not ended here.
            Type1Room.showStatus(LocaleStrings.getString(242));
            Tooltip.showMessage(LocaleStrings.getString(242));
          }
          break;
        }
        case 23: {
          byte room = packet.input().readByte();
          byte board = packet.input().readByte();
          // This int is read only to advance the stream and is discarded; the game then ends with
          // no message text.
          packet.input().readInt();
          if (((Type1Room) GameController.gameView).tableId == board && ((Type1Room) GameController.gameView).zoneId == room) {
            ((Type1Room) GameController.gameView).showMessage(null);
            ((Type1Room) GameController.gameView).endGame();
          }
          break;
        }
        case 27: {
          byte room = packet.input().readByte();
          byte board = packet.input().readByte();
          // Same handling as case 23: the int is skipped and the game ends with a null message.
          packet.input().readInt();
          if (((Type1Room) GameController.gameView).tableId == board && ((Type1Room) GameController.gameView).zoneId == room) {
            ((Type1Room) GameController.gameView).showMessage(null);
            ((Type1Room) GameController.gameView).endGame();
          }
          break;
        }
        case 22: {
          byte room = packet.input().readByte();
          byte board = packet.input().readByte();
          int playerId = packet.input().readInt();
          // Six bytes follow the winner id and go to applyWin in the order read.
          byte[] cells = new byte[6];
          for (int i = 0; i < 6; i++)
            cells[i] = packet.input().readByte();
          GameController.requestMenu();
          if (((Type1Room) GameController.gameView).tableId == board && ((Type1Room) GameController.gameView).zoneId == room) {
            ((Type1Room) GameController.gameView).applyWin(playerId, cells[0], cells[1], cells[2], cells[3], cells[4], cells[5]);
            ((Type1Room) GameController.gameView).showMessage(null);
            ((Type1Room) GameController.gameView).endGame();
          }
          break;
        }
        case 20: {
          byte room = packet.input().readByte();
          byte board = packet.input().readByte();
          // Turn is read before position, but startGame receives them as (position, turn).
          int turn = packet.input().readInt();
          int position = packet.input().readInt();
          // read here, set only for this board (it was set before the board check)
          boolean watching = packet.input().readBoolean();
          GameController.requestMenu();
          AppCanvas.getCurrent().flush();
          if (((Type1Room) GameController.gameView).tableId == board && ((Type1Room) GameController.gameView).zoneId == room) {
            // If another screen is on top of the game view, back(null) is called before the game
            // starts, and pending tips are cleared.
            if (AppCanvas.current != GameController.gameView)
              AppCanvas.getCurrent().back(null);
            Tooltip.activeTips.removeAllElements();
            ((Type1Room) GameController.gameView).watching = watching;
            ((Type1Room) GameController.gameView).startGame(position, turn);
          }
          break;
        }
        // Join, board join, score, leave and ready packets get no table check here; their readers
        // parse the packet themselves.
        case 12:
          GameController.readPlayerJoin(packet);
          break;
        case 8:
          GameController.readBoardJoin(packet);
          break;
        case 52:
          GameController.readScoreChange(packet);
          break;
        case 14:
          GameController.readPlayerLeave(packet);
          break;
        case 16:
          GameController.readPlayerReady(packet);
          break;
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  public final boolean accepts(byte b) {
    // Only channel byte 1 is routed to this handler.
    return (b == 1);
  }
}
