/**
 * A seat in Chinese chess and Chess.
 */
public final class Type5Player extends PlayerInfo {
}
