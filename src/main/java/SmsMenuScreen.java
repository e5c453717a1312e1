/*
 * Lists payment menu entries and acts on the one the user picks, according to its type: it sends a
 * prepared SMS, asks for a code or two card fields, sends a code message, or offers a phone call.
 * setItems() builds a list whose shared command (id 13) stores the focused entry in selected. The
 * dialog commands (10, 11, 12) then act on that same selected entry, so it must be set first. SMS
 * results come back into invoke() as event strings. The font image is loaded while the screen is
 * shown and released when it is hidden.
 */
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;

public final class SmsMenuScreen extends AppScreen implements Callback {
    private Vector items;
    private Panel list;
    private UiCommand dialCommand;
    private UiCommand cardCommand;
    private UiCommand codeCommand;
    MenuEntry selected;
    /**
     * Index of the entry focused after setItems(); it is kept across calls unless a type 2 entry
     * exists.
     */
    private int selectedIndex = 0;

    public SmsMenuScreen() {
        super(true);
        Assets.loadFontImage();
        this.title = LocaleStrings.getString(274);
        this.name = "MONEY";
        if (GameController.player != null) {
            // The menu command and the list command are added only when GameController.player is
            // set; several actions read its token.
            this.leftCommand = new UiCommand(1000, "Menu", this);
        }
        this.rightCommand = new UiCommand(99, LocaleStrings.getString(50), this);
    }

    public final void setItems(Vector items) {
        this.items = items;
        // The list is created once, sized to the area between the top and bottom bars, and reused
        // on later calls with its children replaced.
        if (this.list == null) {
            this.list = new Panel(0, Metrics.barHeight, AppCanvas.width, (AppCanvas.height - Metrics.barHeight) - Metrics.barHeight);
            this.list.scrollable = true;
            if (GameController.player != null) {
                this.list.command = new UiCommand(13, LocaleStrings.getString(300), this);
            }
        }
        this.list.clearChildren();
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            MenuEntry entry = (MenuEntry) this.items.elementAt(i);
            // Every row shares the list's command, so pressing any row reaches case 13.
            ListEntry listItem = new ListEntry(entry, 0, 0, AppCanvas.width, Metrics.rowHeight);
            listItem.font = listItem.focusFont = Fonts.font;
            listItem.command = this.list.command;
            this.list.addChild(listItem, false);
        }
        for (int i = 0; i < items.size(); i++) {
            MenuEntry entry2;
            // Initial focus goes to the first type 2 entry, else stays at the previous
            // selectedIndex, or the first entry when that is past the list.
            if ((entry2 = (MenuEntry) items.elementAt(i)).type == 2) {
                selectedIndex = i;
                break;
            }
        }
        // For example, types [0, 2, 2] focus index 1; with no type 2 entry, a previous index of 5
        // and only 3 items, focus falls back to 0.
        if (this.selectedIndex >= count)
            this.selectedIndex = 0;
        this.panel.addChild(this.list, false);
        this.list.setLayoutMode(1);
        // An empty list gets no focus.
        if (count > 0)
            this.list.getChild(this.selectedIndex).focus();
    }

    public final void onHide() {
        Assets.releaseFontImage();
    }

    public final void onShow() {
        super.onShow();
        Assets.loadFontImage();
    }

    public final void invoke(Object data) {
        UiCommand command = (UiCommand) ((Object[]) data)[0];
        switch (command.id) {
            case 10:
                try {
                    // A failed dial request shows an error.
                    AppCanvas.instance.midlet.platformRequest(new StringBuffer().append("tel:").append(this.selected.detail).toString());
                } catch (ConnectionNotFoundException e) {
                    Screen.showMessage(LocaleStrings.getString(105), false);
                }
                return;
            case 11:
                // Cases 11 and 12 expect the open dialog to be an OptionDialog; 11 submits its two
                // fields and 12 its single text field, each after a notice is shown.
                OptionDialog choiceDialog = (OptionDialog) AppScreen.dialog;
                Screen.showNotice(LocaleStrings.getString(42), false);
                ServerSession.submitTopUp(this.selected, choiceDialog.getFieldText(0), choiceDialog.getFieldText(1));
                choiceDialog.onClose();
                return;
            case 12:
                OptionDialog codeDialog = (OptionDialog) AppScreen.dialog;
                Screen.showNotice(LocaleStrings.getString(42), false);
                ServerSession.submitTopUp(this.selected, codeDialog.textField.getText(), null);
                codeDialog.onClose();
                return;
            case 13:
                // The focused row's value is the MenuEntry it was built from, and later dialog
                // commands reuse this selection.
                this.selected = (MenuEntry) ((ListEntry) this.list.findFocusable(false)).value;
                SmsMenuScreen smsMenuScreen = this;
                switch (this.selected.type) {
                    case 0:
                        Screen.showNotice(LocaleStrings.getString(308), false);
                        // The SMS body is nick plus the player token, then the provider, client id
                        // and Refcode app properties separated by spaces, sent to the number in
                        // detail; the two callbacks report back through invoke().
                        ServerSession.sendSms(new StringBuffer().append(smsMenuScreen.selected.nick).append(GameController.player.getToken())
                                .append(" ").append(ServerSession.provider)
                                .append(" ").append(AppCanvas.instance.midlet.getAppProperty("clientid"))
                                .append(" ").append(AppCanvas.instance.midlet.getAppProperty("Refcode")).toString(),
                                new StringBuffer().append("sms://").append(smsMenuScreen.selected.detail).toString(),
                                new SendOkCallback(smsMenuScreen),
                                new SendFailCallback(smsMenuScreen));
                        break;
                    case 1:
                        // Type 1 asks for one code, which command 12 submits.
                        smsMenuScreen.codeCommand = new UiCommand(12, LocaleStrings.getString(241), smsMenuScreen);
                        Screen.openProgress(smsMenuScreen.selected.title, smsMenuScreen.codeCommand, UiCommand.OK, 0);
                        break;
                    case 2:
                        // Type 2 asks for two fields labelled with nick and detail, which command
                        // 11 submits.
                        String[] labels = new String[]{smsMenuScreen.selected.nick, smsMenuScreen.selected.detail};
                        int[] values = new int[]{0, 0};
                        smsMenuScreen.cardCommand = new UiCommand(11, LocaleStrings.getString(241), smsMenuScreen);
                        Screen.openChoice(smsMenuScreen.selected.title, labels, values, smsMenuScreen.cardCommand, UiCommand.OK);
                        break;
                    case 3:
                        // Type 3 packs two values into nick around '|', so 'AB|CD' gives nick 'AB'
                        // and prefix 'CD'. nick must contain '|' and detail must parse as an int,
                        // otherwise substring or parseInt throws.
                        String nick = smsMenuScreen.selected.nick.substring(0, smsMenuScreen.selected.nick.indexOf("|"));
                        String codePrefix = smsMenuScreen.selected.nick.substring(smsMenuScreen.selected.nick.indexOf("|") + 1);
                        ServerSession.sendSmsCode(nick, new StringBuffer().append(codePrefix).append(GameController.player.getToken()).toString(),
                                Integer.parseInt(smsMenuScreen.selected.detail), LocaleStrings.getString(104));
                        break;
                    case 4:
                        // Type 4 offers a call to the number in detail through command 10.
                        smsMenuScreen.dialCommand = new UiCommand(10, LocaleStrings.getString(241), smsMenuScreen);
                        Screen.showDialog(smsMenuScreen.selected.nick, smsMenuScreen.dialCommand, null, UiCommand.OK);
                        break;
                    default:
                        Screen.showMessage(LocaleStrings.getString(349), true);
                        return;
                }
                return;
            case 99:
                AppCanvas.getCurrent().back(null);
                return;
            case 1000:
                // The menu holds the shared item transfer command and a command (1001) that
                // requests server menu 13.
                UiCommand plusCommand = new UiCommand(1001, LocaleStrings.getString(486), this);
                Vector commands = new Vector();
                commands.addElement(AppController.itemTransfer);
                commands.addElement(plusCommand);
                this.showMenu(commands, 0);
                return;
            case 1001:
                ServerSession.requestMenu(13);
                return;
            default:
                // Other ids carry an event string in data[1]: smsOK shows a message and logs nick
                // plus token with the number, while smsFail only shows a message.
                String eventType = (String) ((Object[]) data)[1];
                if ("smsOK".equals(eventType)) {
                    Screen.showMessage(LocaleStrings.getString(311), false);
                    ServerSession.logSms(this.selected.nick + GameController.player.getToken(), this.selected.detail);
                    return;
                }
                if ("smsFail".equals(eventType)) {
                    Screen.showMessage(LocaleStrings.getString(310), false);
                }
                return;
        }
    }
}
