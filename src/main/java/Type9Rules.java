/**
 * Extends GameRules without overriding anything, so instances act just like GameRules.
 */
public final class Type9Rules extends GameRules {
}
