/**
 * Blackjack room: the room contract only (no play of this game survives).
 */
public final class Type2Room extends GameRoom {
}
