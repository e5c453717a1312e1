/**
 * The string table under the name part of the code gives it: LocaleStrings itself, reached only through its statics.
 */
public final class Strings extends LocaleStrings {
}
