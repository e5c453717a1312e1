/**
 * Adds no members, so GameRules supplies every rule unchanged.
 */
public final class Type13Rules extends GameRules {
}
