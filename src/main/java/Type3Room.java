/**
 * Card 13 and Card 13N room: the room contract only (no play of these games survives).
 */
public final class Type3Room extends GameRoom {
}
