/**
 * Single-method hook that commands and screens call with an event payload.
 */
public interface Callback {
	void invoke(Object data);
}
