/**
 * A list whose choice is reported to the server (packet 67: group, action, chosen id).
 */
public final class GridModel {
	/**
	 * -1 while no list is active.
	 */
	public static int activeIndex = -1;
	public byte group;
	public byte action;
}
