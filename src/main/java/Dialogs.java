/**
 * The dialog layer under the name part of the code gives it: Screen itself, reached only through its statics.
 */
public final class Dialogs extends Screen {
}
