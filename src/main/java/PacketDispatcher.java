/**
 * Routes incoming packets by command, treating GameController.gameView as a Type8Room. Commands 8,
 * 12, 14, 16 and 52 go to GameController readers. Commands 19, 20 and 23 to 27 read room and board
 * bytes and act on the view only when its zoneId and tableId match: 19 sets the bet, 24 calls
 * handleWin, 23, 25 and 27 end the game, 26 shows a status, and 20 clears tooltips and sets state
 * 1. Command 80 carries a sub-type: 0 applies seat and holes only for the local player's icon id,
 * while 1 and 2 update the opponent. Exceptions are printed and dropped.
 */
public final class PacketDispatcher implements MessageListener {

    public PacketDispatcher()
    {
    }

    public final void onMessage(Packet msg)
    {
        try
        {
            int cmd = msg.command;
            switch(cmd)
            {
            case 8: // '\b'
                GameController.readBoardJoin(msg);
                return;

            case 12: // '\f'
                GameController.readPlayerJoin(msg);
                return;

            case 14: // '\016'
                GameController.readPlayerLeave(msg);
                return;

            case 16:
                GameController.readPlayerReady(msg);
                return;

            case 19: // '\023'
            {
                byte roomId = msg.input().readByte();
                byte boardId = msg.input().readByte();
                int amount = msg.input().readInt();

                GameController.requestMenu();

                if (((Type8Room) GameController.gameView).zoneId == roomId && ((Type8Room) GameController.gameView).tableId == boardId) {
                    ((Type8Room) GameController.gameView).setBet(amount);
                }
                return;
            }

            case 80: // 'P'
            {
                byte actionType = msg.input().readByte();
                if(actionType == 0) {
                    byte seatNo = msg.input().readByte();
                    int targetId = msg.input().readInt();
                    byte holeCount = msg.input().readByte();
                    byte holes[] = new byte[holeCount];
                    msg.input().read(holes);
                    if(targetId == GameController.player.iconId) {
                        ((Type8Room) GameController.gameView).setAttacker(seatNo);
                        if(holeCount > 0) ((Type8Room) GameController.gameView).addRows(holeCount,holes);
                    }
                    return;
                }

                if(actionType == 1)
                    ((Type8Room) GameController.gameView).setOpponentHeight(msg.input().readByte());
                if(actionType == 2)
                    ((Type8Room) GameController.gameView).setOpponentOut(msg.input().readByte());
                return;
            }

            case 24: // '\030'
            {
                byte roomId = msg.input().readByte();
                byte boardId =msg.input().readByte();
				GameController.requestMenu();
                if (((Type8Room) GameController.gameView).tableId == boardId && ((Type8Room) GameController.gameView).zoneId == roomId) {
                    ((Type8Room) GameController.gameView).handleWin();
                }
                return;
            }

            case 23: // '\027'
            case 27: // '\033'
            {
                byte roomId = msg.input().readByte();
                byte boardId =msg.input().readByte();
                msg.input().readInt();
                resetPlayerAt(roomId,boardId);
                return;
            }

            case 25:
            {
                byte roomId = msg.input().readByte();
                byte boardId =msg.input().readByte();
				if (((Type8Room) GameController.gameView).tableId == boardId && ((Type8Room) GameController.gameView).zoneId == roomId) {
					((Type8Room) GameController.gameView).setStatusText(LocaleStrings.getString(136));
					((Type8Room) GameController.gameView).endGame();
				}
                return;
            }

            case 26:
            {
                byte roomId = msg.input().readByte();
                byte boardId = msg.input().readByte();
				if (((Type8Room) GameController.gameView).tableId == boardId && ((Type8Room) GameController.gameView).zoneId == roomId) {
					Type8Room.showStatus(LocaleStrings.getString(242));
					Tooltip.showMessage(LocaleStrings.getString(242));
				}
                return;
            }

            case 20: // '\024'
            {
                byte roomId = msg.input().readByte();
                byte boardId = msg.input().readByte();
                byte body[] = new byte[msg.input().readByte()];
                msg.input().read(body);
				Type8Room.loadPieces(body);
                GameController.requestMenu();
               
				
                ((AppScreen)AppCanvas.getCurrent()).closeDialog();
				if ( AppCanvas.current != GameController.gameView){
					((AppScreen)AppCanvas.getCurrent()).back(null);
				}
				if (((Type8Room) GameController.gameView).tableId == boardId && ((Type8Room) GameController.gameView).zoneId == roomId) {
						Tooltip.activeTips.removeAllElements();
						((Type8Room) GameController.gameView).setState(1);
						((Type8Room) GameController.gameView).refresh();
                }
                return;
            }

            case 21: // '\025'
            case 22: // '\026'
            case 28: // '\034'
            case 29: // '\035'
            case 30: // '\036'
            case 31: // '\037'
            case 32: // ' '
            case 33: // '!'
            case 34: // '"'
            case 35: // '#'
            case 36: // '$'
            case 37: // '%'
            case 38: // '&'
            case 39: // '\''
            case 40: // '('
            case 41: // ')'
            case 42: // '*'
            case 43: // '+'
            case 44: // ','
            case 45: // '-'
            case 46: // '.'
            case 47: // '/'
            case 48: // '0'
            case 49: // '1'
            case 50: // '2'
            case 51: // '3'
            case 53: // '5'
            case 54: // '6'
            case 55: // '7'
            case 56: // '8'
            case 57: // '9'
            case 58: // ':'
            case 59: // ';'
            case 60: // '<'
            case 61: // '='
            case 62: // '>'
            case 63: // '?'
            case 64: // '@'
            case 65: // 'A'
            case 66: // 'B'
            case 67: // 'C'
            case 68: // 'D'
            case 69: // 'E'
            case 70: // 'F'
            case 71: // 'G'
            case 72: // 'H'
            case 73: // 'I'
            case 74: // 'J'
            case 75: // 'K'
            case 76: // 'L'
            case 77: // 'M'
            case 78: // 'N'
            case 79: // 'O'
            default:
                return;

            case 52: // '4'
                GameController.readScoreChange(msg);
                break;
            }
        }
		catch(Exception e)
        {
             e.printStackTrace();
             e.printStackTrace();
        }
    }

    public final boolean accepts(byte b)
    {
        if(8 == b)
        {
            return true;
        } else
        {
            return false;
        }
    }

    private static void resetPlayerAt(byte roomId, byte boardId)
    {
        if (((Type8Room) GameController.gameView).tableId == boardId && ((Type8Room) GameController.gameView).zoneId == roomId) {
            ((Type8Room) GameController.gameView).setStatusText(null);
            ((Type8Room) GameController.gameView).endGame();
        }
    }

}
