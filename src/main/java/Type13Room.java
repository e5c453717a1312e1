/**
 * Phom room: the room contract only (no play of this game survives).
 */
public final class Type13Room extends GameRoom {
}
