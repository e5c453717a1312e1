/**
 * The shared images and fonts under the name part of the code gives them: Assets itself, reached only through its statics.
 */
public final class Resources extends Assets {
}
