/**
 * A seat in Card 13 and Card 13N.
 */
public final class Type3Player extends PlayerInfo {
}
