/**
 * A final subclass of GameRules that overrides nothing and declares nothing new.
 */
public final class Type2Rules extends GameRules {
}
