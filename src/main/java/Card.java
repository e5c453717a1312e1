/**
 * A playing card: its id and whether it is shown face up.
 */
public final class Card {
	/**
	 * Both fields are public and may be changed after construction.
	 */
	public byte id;
	public boolean faceUp;

	public Card(byte id, boolean faceUp) {
		this.id = id;
		this.faceUp = faceUp;
	}
}
