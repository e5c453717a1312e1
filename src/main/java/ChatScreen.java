/*
 * Shows a player list in the first tab of a tabbed pane and one conversation tab per chat partner,
 * and sends every menu, list and input command through invoke by its numeric id. openPage builds
 * tab 0 from a Vector of PlayerInfo. addPage adds a conversation tab together with an empty line
 * Vector in messageLists, so list k belongs to tab k+1. appendLine stores lines in that list and
 * pushes it to the tab's ChatMessageList. Each conversation tab's Cell keeps the partner id in its
 * mode field, and sending reads it back from there.
 */
import java.util.Vector;

public final class ChatScreen extends AppScreen {
    private UiCommand updateListCommand;
    private UiCommand nextPageCommand;
    private UiCommand menuCommand;
    private UiCommand addFriendCommand;
    private UiCommand chatCommand;
    private UiCommand prevPageCommand;
    private UiCommand deleteFriendCommand;
    private UiCommand selectCommand;
    private UiCommand sendMessageCommand;
    private UiCommand detailCommand;
    private UiCommand confirmCommand;
    private UiCommand backCommand;

    /**
     * Selects both the command each list entry gets in openPage and the items the menu (command 9)
     * offers: 0 and 1 select, 2 chat with friend actions, 3 and 4 back. Command 2 acts only in
     * mode 4.
     */
    public int mode;
    private UiCommand searchCommand;
    Panel messageList;

    /**
     * Nickname last entered in the search dialog (command 10); it is sent only when at least four
     * characters long.
     */
    public static String searchedNick;
    private ChatMessageList messageBox;
    private TabbedPane pageList;
    /**
     * One Vector of RecordStorage line groups per conversation tab, kept parallel to the tabs so
     * that tab k uses element k-1. addPage appends to it and command 14 removes from it in step
     * with the tabs.
     */
    private Vector messageLists;
    /**
     * Player list given to the last openPage call, kept so that command 99 can rebuild the entries
     * while resuming.
     */
    private Vector items;
    private ItemList listBox;
    /**
     * Set before openPage is called; while set, openPage skips every player whose highlighted flag
     * is off.
     */
    public static boolean suppressAlerts = false;
    /**
     * Update calls left before another note may be written. Command 21 sets it to 100 and update
     * lowers it by one per call until it reaches zero; command 7 is refused until then.
     */
    private int cooldown;
    /**
     * When true, openPage refills the existing messageList without building a new pane or tab.
     * Command 99 relies on this and clears the flag afterwards.
     */
    public boolean resuming;

    /**
     * Passed into openPage and back again on resume; the menu offers the previous-page command
     * only when it is above zero.
     */
    private int limit;
    /** Set when the friend list is asked for again (command 42). */
    public static boolean refreshPending;

    static TabbedPane getPages(ChatScreen owner) {
        return owner.pageList;
    }

    /**
     * The numeric ids given here are the case labels in invoke; commands 11 to 14 and 24 are
     * created on demand elsewhere in this class. The right soft key is command 99, which either
     * finishes a resume or leaves the screen.
     */
    public ChatScreen() {
        super(true);
        messageLists = new Vector();
        resuming = false;
        mode = 0;
        Assets.load();
        name = "LISTSCREEN";
        addFriendCommand = new UiCommand(1, LocaleStrings.getString(7), this);
        updateListCommand = new UiCommand(2, LocaleStrings.getString(374), this);
        nextPageCommand = new UiCommand(3, LocaleStrings.getString(207), this);
        deleteFriendCommand = new UiCommand(5, LocaleStrings.getString(70), this);
        selectCommand = new UiCommand(6, LocaleStrings.getString(166), this);
        sendMessageCommand = new UiCommand(7, LocaleStrings.getString(309), this);
        chatCommand = new UiCommand(4, LocaleStrings.getString(44), this);
        searchCommand = new UiCommand(23, LocaleStrings.getString(556), this);
        backCommand = new UiCommand(8, LocaleStrings.getString(168), this);
        menuCommand = new UiCommand(9, LocaleStrings.getString(197), this);
        leftCommand = menuCommand;
        rightCommand = new UiCommand(99, LocaleStrings.getString(50), this);
        confirmCommand = new UiCommand(10, LocaleStrings.getString(241), this);
        detailCommand = new UiCommand(21, LocaleStrings.getString(241), this);
        prevPageCommand = new UiCommand(22, LocaleStrings.getString(263), this);
    }

    /**
     * Casts the focused item of tab 0's panel to ListEntry and returns its PlayerInfo value,
     * whichever tab is currently selected.
     */
    private PlayerInfo getSelectedPlayer() {
       return (PlayerInfo) ((ListEntry) ((Panel) pageList.getTabContent(0)).findFocusable(false)).value;
    }

    public final void update() {
        super.update();
        if (cooldown > 0) {
            cooldown--;
        }
    }

    public final void render() {
        super.render();
    }

    /**
     * Builds the player tab from list, or, while resuming, only re-adds entries to the existing
     * messageList. The pane fills the screen above the bottom bar; the list panel sits one bar
     * below the pane's top and is two bars shorter. The title is used only when not resuming.
     */
    public final void openPage(int mode, Vector list, int limit, String title) {
        if (!resuming) {
            items = list;
            GameController.setCallbacks(ServerSession.session, new ScreenActions());
            this.limit = limit;
            this.mode = mode;
            panel.clearChildren();
            this.pageList = new TabbedPane(0, 0, AppCanvas.width, AppCanvas.height - Metrics.barHeight);
            this.pageList.tabBar.scrollable = true;
            panel.addChild(this.pageList, false);
            this.messageList = new Panel(0, Metrics.barHeight, this.pageList.width, this.pageList.height - (Metrics.barHeight << 1));
            pageList.contentArea.focusable = messageList.focusable = true;
        }

        for (int i = 0; i < list.size(); i++) {
            PlayerInfo player = (PlayerInfo) list.elementAt(i);
            if (suppressAlerts && !player.highlighted) {
                continue;
            }
            // Each player becomes a full-width row; a mode outside 0 to 4 leaves its entry without
            // a command.
            ListEntry entry = new ListEntry(player, 0, 0, AppCanvas.width, Metrics.rowHeight);
            entry.font = entry.focusFont = Fonts.font;
            entry.icon = Assets.listIcon;
            // Entries listed with suppressAlerts set take the back command.
            if (mode == 3 || mode == 4 || suppressAlerts) {
                entry.command = backCommand;
            } else if (mode == 2) {
                entry.command = chatCommand;
            } else if (mode == 0 || mode == 1) {
                entry.command = selectCommand;
            }
            messageList.addChild(entry, false);
        }
        // The filter holds for the whole pass, then is cleared.
        suppressAlerts = false;

        messageList.padding = Metrics.listPadding;
        messageList.setLayoutMode(1);

        // The fresh messageLists matches the pane just built, which holds only the player tab.
        if (!resuming) {
            pageList.addTab(title, messageList);
            pageList.style = new ChatTabStyle(this);
            messageLists = new Vector();

            // Tab 0 is selected only when there is at least one player.
            if (list.size() > 0) {
                pageList.selectTab(0);
            }

            messageList.menuCommand = menuCommand;
            messageList.wrapFocus = true;
        }
    }

    /** Sends a message in the current tab. */
    public final void sendMessage(String s) {
        // Blank or whitespace-only text is ignored.
        if (s.trim().equals("")) {
            return;
        }

        // The selected tab index minus one picks the line list, and the tab's Cell mode supplies
        // the recipient id; the line is recorded under the local player's name.
        int selected = pageList.getSelectedIndex();
        String sender = GameController.player.name;
        appendLine(selected - 1, sender, s);
        ServerSession.sendChat(((Cell) pageList.tabBar.getChild(selected)).mode, s);
    }

    /** Adds a message to a specified tab, creating one if necessary. */
    public final boolean addMessageTo(int friendId, String player, String s) {
        // Finds the tab by the sender's name. An unknown name opens a new tab holding this
        // message, with friendId as its recipient. Always returns true.
        int tabIndex = pageList.indexOfTab(player);
        if (tabIndex != -1) {
            appendLine(tabIndex - 1, player, s);
        } else {
            addPage(player, s, friendId);
        }
        return true;
    }

    public final void onClose() {
        // Releases the assets loaded by the constructor and onShow, and detaches the network
        // connection and the controller listener.
        Assets.release();
        Network.connection = null;
        GameController.listener = null;
    }

    public final void onShow() {
        super.onShow();
        // Loads the assets again, since onClose releases them.
        Assets.load();
    }

    /** Adds a line to a target specified by index. */
    private void appendLine(int index, String player, String text) {
        // Lines are grouped by sender: a line from the same player as the last group is added to
        // that group's values array, otherwise a new group starts. Example: A "hi", A "yo", B "ok"
        // gives two groups, A's holding two strings and B's one. Only a new group's first text
        // goes through wrapText, using the width of the most recently created message box;
        // appended lines are stored as given.
        Vector messageList = (Vector) messageLists.elementAt(index);

        RecordStorage rs = null;
        if (!messageList.isEmpty()) {
            rs = (RecordStorage) messageList.lastElement();
        }

        if ((rs == null) || (!rs.name.equals(player))) {
            rs = new RecordStorage(player, Fonts.font.wrapText(text, messageBox.width), System.currentTimeMillis());
            messageList.addElement(rs);
        } else {
            String[] extended = new String[rs.values.length + 1];
            System.arraycopy(rs.values, 0, extended, 0, rs.values.length);
            extended[extended.length - 1] = text;
            rs.values = extended;
        }

        // When the sender's own tab is the target, that tab is simply refreshed. Otherwise, as for
        // lines the local player sends, the target tab is also marked highlighted.
        if (pageList.indexOfTab(player) == index + 1) {
            ((ChatMessageList) pageList.getTabContent(pageList.indexOfTab(player))).setItems((Vector)messageLists.elementAt(index));
        } else {
            // Highlight the specified tab
            ((Cell) pageList.tabBar.getChild(index + 1)).highlighted = true;
            ((ChatMessageList) pageList.getTabContent(index + 1)).setItems(messageList);
        }
    }

    /** Adds a new page with an opening line. */
    private void addPage(String player, String text, int friendId) {
        // Each conversation tab gets its own ChatMessageList; appendLine fills it from the matching list.
        messageBox = new ChatMessageList(this);
        messageBox.wrapFocus = true;
        messageBox.autoScroll = true;

        // The line list is added before the tab, so its index (size minus one) matches the new
        // tab's index minus one when appendLine runs.
        messageLists.addElement(new Vector());
        pageList.addTab(player, messageBox);

        // A null text, as passed by command 4, opens the tab with no lines.
        if (text != null) {
            appendLine(messageLists.size() - 1, player, text);
        }

        // Highlight the specified tab
        ((Cell) pageList.tabBar.getChild(pageList.tabBar.getChildCount() - 1)).highlighted = true;
        // The tab keeps its player's id, to which its messages are sent.
        ((Cell) pageList.tabBar.getChild(pageList.tabBar.getChildCount() - 1)).mode = friendId;
        pageList.selectTab(pageList.tabBar.getChildCount() - 1);

        // inputBar must already exist here; the new page's box is shrunk to leave room for it.
        messageBox.height -= inputBar.height;
    }

    /**
     * Tab 0, the player list, never gets an input bar. The bar is created once and reused across
     * conversation tabs, placed along the bottom of the pane at bar height. Its commands 11 and 12
     * send the text and open the input menu.
     */
    public final void ensureInputBar() {
        if (pageList.getSelectedIndex() == 0) {
            return;
        }

        if (inputBar == null) {
            inputBar = new InputBar();
            inputBar.command = new UiCommand(11, LocaleStrings.getString(44), this);
            inputBar.font = Fonts.font;
            inputBar.menuCommand = new UiCommand(12, LocaleStrings.getString(197), this);
            pageList.addChild(inputBar, false);
            inputBar.setBounds(0, pageList.height - Metrics.barHeight, pageList.width, Metrics.barHeight);
            inputBar.initLayout();
        }
    }

    public final void removeInputBar() {
        // Detaches the bar from both the pane and the root panel and drops it, so the next
        // ensureInputBar builds a new one.
        if (inputBar != null) {
            pageList.removeChild(inputBar);
            panel.removeChild(inputBar);
            inputBar = null;
        }
    }

    public final void invoke(Object data) {
        // data is an Object array whose first element is the UiCommand; the command's id selects
        // the case below.
        Object[] array = (Object[])data;
        UiCommand command = (UiCommand) array[0];

        switch (command.id) {
            case 1:
                // Opens the search dialog whose confirm command is id 10, handled in case 10.
                Screen.openProgress(LocaleStrings.getString(360), confirmCommand, UiCommand.BACK, 3);
                break;
            case 2:
                if (mode == 4) {
                    ServerSession.request(1301);
                    Screen.showNotice(LocaleStrings.getString(144), false);
                }
                break;
            case 3:
                break;
            case 4:
                // Switches to the tab named after the focused player if it exists, else opens an
                // empty one addressed to the player's iconId.
                PlayerInfo player = getSelectedPlayer();

                if (!pageList.selectTabByName(player.name)) {
                    addPage(player.name, null, player.iconId);
                }
                break;
            case 5:
                int iconId = getSelectedPlayer().iconId;
                // The player's iconId is the id sent with the delete request, as it is for chats.
                ServerSession.deleteFriend(iconId);
                Screen.showNotice(LocaleStrings.getString(73), false);
                break;
            case 6:
                PlayerInfo profilePlayer = (PlayerInfo) listBox.getSelectedItem();

                if (profilePlayer != null) {
                    Screen.showExitPrompt(true);
                    ServerSession.requestProfile(profilePlayer.iconId);
                }
                break;
            case 7:
                // While cooldown is above zero, a second note is refused with a message.
                if (cooldown > 0) {
                    Screen.showMessage(LocaleStrings.getString(9), false);
                    break;
                }

                PlayerInfo detailPlayer = getSelectedPlayer();
                if (detailPlayer != null) {
                    // The prompt's confirm command is detailCommand, which is handled as case 21.
                    Screen.openProgress(LocaleStrings.getString(312) + detailPlayer.name + ":", detailCommand, UiCommand.BACK, 0);
                }
                break;
            case 8:
                suppressAlerts = false;
                back(null);
                break;
            case 9:
                // Command 9 toggles: with a menu open, it only closes it.
                if (menu != null) {
                    closeMenu();
                    return;
                }

                Vector c = new Vector();
                if (mode == 2) {
                    c.addElement(addFriendCommand);
                    c.addElement(searchCommand);
                    // Delete and send are offered only on the player tab with a list entry
                    // focused, since both act on getSelectedPlayer.
                    if (pageList.getSelectedIndex() == 0 && (messageList.findFocusable(false) instanceof ListEntry)) {
                        c.addElement(deleteFriendCommand);
                        c.addElement(sendMessageCommand);
                    }
                } else {
                    c.addElement(updateListCommand);
                    if (mode != 3 && mode != 4) {
                        c.addElement(nextPageCommand);
                        if (limit > 0) {
                            c.addElement(prevPageCommand);
                        }
                    }
                }
                showMenu(c, 0);
                break;
            case 10:
                OptionDialog od = (OptionDialog) dialog;
                // The nickname is read before closeDialog runs.
                searchedNick = od.textField.getText();
                closeDialog();

                if (searchedNick.length() < 4) {
                    Screen.showMessage(LocaleStrings.getString(13), true);
                } else {
                    Screen.showNotice(LocaleStrings.getString(299), true);
                    ServerSession.findPlayer(searchedNick);
                }
                break;
            case 11:
                if (inputBar.getText().trim().equals("")) {
                    return;
                }

                // Same path as sendMessage: records the line locally, then sends it to the id the
                // selected tab keeps.
                int selected = pageList.getSelectedIndex();
                String sender = GameController.player.name;
                appendLine(selected - 1, sender, inputBar.getText());

                ServerSession.sendChat(((Cell) pageList.tabBar.getChild(selected)).mode, inputBar.getText());
                inputBar.setText("");
                break;
            case 12:
                // Input menu: 13 opens the image picker on the input bar, and 14 closes the
                // current conversation tab.
                Vector vector = new Vector(2);
                vector.addElement(new UiCommand(13, LocaleStrings.getString(97), this));
                vector.addElement(new UiCommand(14, LocaleStrings.getString(50), this));
                showMenu(vector, 0);
                break;
            case 13:
                new ImagePickerScreen(inputBar).setActive(false);
                break;
            case 14:
                // Tab 0 is never removed; the line list at index minus one is removed with its tab
                // to keep the two in step.
                if (pageList.getSelectedIndex() > 0) {
                    int index = pageList.getSelectedIndex();
                    if (index > 0) {
                        pageList.removeTab(index);
                        messageLists.removeElementAt(index - 1);
                    }
                }
                break;
            case 21:
                PlayerInfo chatRecipient = getSelectedPlayer();
                if (chatRecipient == null) {
                    return;
                }

                OptionDialog od2 = (OptionDialog) dialog;
                String note = od2.textField.getText();
                if (note.length() == 0) {
                    return;
                }

                // Sends the dialog text straight to the focused player without opening a tab or
                // recording the line, then blocks command 7 for 100 update calls.
                ServerSession.sendChat(chatRecipient.iconId, note);
                Screen.showMessage(LocaleStrings.getString(315), true);
                cooldown = 100;
                break;
            case 22:
                break;
            case 23:
                String title = LocaleStrings.getString(557);
                // The new command 24 only confirms the dialog, whose text field reports to an
                // InviteTextListener.
                command = new UiCommand(24, LocaleStrings.getString(556), this);
                Screen.openProgress(title, command, UiCommand.BACK, 3);
                od = (OptionDialog) dialog;
                od.textField.listener = new InviteTextListener(this);
                break;
            case 24:
                dialog.confirm();
                break;
            case 99:
                // While resuming, the right key rebuilds the entries from the saved items with
                // resuming still true, so only the list is refilled, and then ends the resume.
                // Otherwise it clears the filter and goes back.
                if (resuming) {
                    messageList.clearChildren();
                    openPage(mode, items, limit, LocaleStrings.getString(125));
                    resuming = false;
                } else {
                    suppressAlerts = false;
                    AppCanvas.getCurrent().back(null);
                }
                break;
        }
    }
}
