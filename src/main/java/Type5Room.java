/**
 * Chinese chess room; BoardView draws its board. The play is still to come.
 */
public final class Type5Room extends GameRoom {
	public boolean myTurn;
}
