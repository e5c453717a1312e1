/**
 * Lazily creates one shared instance on the first getInstance call, then reuses it.
 */
public final class InstanceHolder {
	private static InstanceHolder instance;

	public static InstanceHolder getInstance() {
		if(instance == null)
			instance = new InstanceHolder();
		return instance;
	}

}
