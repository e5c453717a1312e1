// Simple bean for storing error data.
public final class ErrorInfo {
	/**
	 * Both fields default to zero and an empty string, so message is never null initially.
	 */
	public int code = 0;
	public String message = "";
}
