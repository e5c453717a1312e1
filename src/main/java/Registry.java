/**
 * Lazily creates one shared instance on the first getInstance call, then reuses it.
 */
public final class Registry {
	private static Registry instance;

	public static Registry getInstance() {
		if(instance == null)
			instance = new Registry();
		return instance;
	}
}
