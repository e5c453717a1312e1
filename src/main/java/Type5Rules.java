/**
 * Inherits every GameRules member as is, declaring no fields, constructors or methods.
 */
public final class Type5Rules extends GameRules {
}
