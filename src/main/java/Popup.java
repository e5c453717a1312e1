/**
 * The dialog layer under the name part of the code gives it: Screen itself (ChoiceScreen is one).
 */
public class Popup extends Screen {
}
