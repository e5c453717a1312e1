/**
 * Adds no members, so GameRules supplies every rule unchanged.
 */
public final class Type11Rules extends GameRules {
}
