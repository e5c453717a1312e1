/**
 * Behaves exactly as GameRules does: the body is empty and it cannot be subclassed.
 */
public final class Type3Rules extends GameRules {
}
