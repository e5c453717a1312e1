/**
 * An empty final GameRules subclass; any rule behaviour lives in GameRules itself.
 */
public final class Type8Rules extends GameRules {
}
