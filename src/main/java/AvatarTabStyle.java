/** The gift popup's tab change: nothing is asked for. */
final class AvatarTabStyle implements Callback {
	AvatarTabStyle(Avatar owner) {
	}

	/**
	 * The owner is not kept and every event is ignored.
	 */
	public final void invoke(Object event) {
	}
}
