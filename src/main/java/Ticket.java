/**
 * A lotto ticket (packet 1402: number, amount, settled) or a draw result (packet 1401: number,
 * label).
 */
public final class Ticket {
	public int number;
	public int amount;
	public boolean settled;
	/**
	 * Set for draw results only; amount and settled belong to tickets.
	 */
	public String label;
}
