/**
 * A seat in Blackjack and Bai Cao: owner marks the banker of the round.
 */
public final class Type2Player extends PlayerInfo {
	/**
	 * Set on deal from the banker seat and cleared only on Continue.
	 */
	public boolean owner;
}
