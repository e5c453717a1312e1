/**
 * Adds no members of its own, so all its behaviour is inherited from GameRules.
 */
public final class Type1Rules extends GameRules {
}
