/** The gift popup's tab change: the stand-in has one gift category, so nothing is asked for. */
final class AvatarTabStyle implements Callback {
	AvatarTabStyle(Avatar owner) {
	}

	public final void invoke(Object event) {
	}
}
