import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Manages the game session: server connections, login, player data
 * and incoming network callbacks.
 */
public final class SessionController implements Callback {

    private UiCommand  retryCommand;
    private UiCommand  reconnectCommand;
    private static UiCommand  okCommand;
    private static UiCommand  sendCommand;
    private static UiCommand  cancelCommand;

    /** Command that starts a connection on a background thread. */
    public static UiCommand connectCommand = new UiCommand(LocaleStrings.getString(374), MessageHandler.getInstance().sessionController);

    /** Text prefix of the outgoing SMS. */
    private String smsPrefix;

    /** Destination number of the outgoing SMS. */
    private String smsNumber;

    /** Prompt text of the pending SMS confirmation. */
    public static String smsPrompt;

    /** Shows a localized warning. */
    public static void connectFailed() {
        Popup.showWarning(LocaleStrings.getString(54), true);
    }

    /** Greets the server and asks for the server list. */
    public static void greet() {
        ServerSession.sendGreeting();
        ServerSession.requestMenu(11);
    }

    /** Drops the active session, if any, and shows an alert. */
    public final void connectionLost() {
        // The alert is shown only when a session existed; with no session this method does
        // nothing.
        if (ServerSession.session != null) {
            ServerSession.session = null;
            AppController.resetSession();
            // The command is kept in a field because invoke matches commands by identity, not by
            // label.
            reconnectCommand = new UiCommand(LocaleStrings.getString(400), this);
            Screen.showAlertDialog(LocaleStrings.getString(195), reconnectCommand, null, UiCommand.BACK, true);
        }
    }

    /** Leaves the active session and shows a warning message. */
    public static void loginFailed(String message) {
        ServerSession.session.disconnect();
        Popup.showWarning(message, true);
    }

    /** Resets session state, message lists and saved credentials. */
    public static void onLoggedIn() {
        // Set the player's nick
        GameController.player.setName(LoginScreen.nickname);

        // Remove temporary chat entries from the private and general lists
        for (int i = 0; i < MessageStore.privateMessages.size(); i++) {
            // The index is stepped back after a removal so the element that shifted into slot i is
            // still checked; otherwise adjacent temporary entries would be skipped.
            ChatEntry entry = (ChatEntry) MessageStore.privateMessages.elementAt(i);
            if (entry.temporary) {
                MessageStore.privateMessages.removeElementAt(i);
                i--;
            }
        }
        for (int i = 0; i < MessageStore.generalMessages.size(); i++) {
            ChatEntry entry = (ChatEntry) MessageStore.generalMessages.elementAt(i);
            if (entry.temporary) {
                // Same step-back as in the private list, so consecutive temporary entries are all
                // removed.
                MessageStore.generalMessages.removeElementAt(i);
                i--;
            }
        }

        // Clear the group and system message lists
        MessageStore.groupMessages.removeAllElements();
        MessageStore.systemMessages.removeAllElements();

        // Persist or clear saved credentials depending on the flag
        try {
            // The saved nick and password are written only while this flag is set; otherwise both
            // stores are deleted so no stale credentials remain.
            if (AppController.rememberLogin) {
                RecordStorage.writeString("nick", LoginScreen.nickname);
                RecordStorage.writeString("pass", LoginScreen.password);
            } else {
                RecordStorage.deleteStore("nick");
                RecordStorage.deleteStore("pass");
            }
        } catch (Exception e) {}

        // The menu selection is reset before the main menu opens, so it starts on the first entry.
        MenuScreen.selectedIndex = 0;
        AppController.openMainMenu();
        ServerSession.requestMenu(7);
        ServerSession.request(3);
        ServerSession.request(1703);
    }

    /**
     * Starts the SMS confirmation flow.
     *
     * @param message      message shown when the request failed
     * @param success      whether the request succeeded
     * @param prefix       SMS text prefix
     * @param number       destination number
     * @param url          confirmation text shown to the player
     */
    public final void onRegistered(String message, boolean success, String prefix, String number, String url) {
        // Prefix and number are stored even on failure, so a later send uses the latest values.
        smsPrefix = prefix;
        smsNumber = number;
        if (!success) {
            Popup.showMessage(
                new StringBuffer().append(message).append(" ").append(LocaleStrings.getString(137)).toString(), true);
        } else {
            smsPrompt = url;
            // These commands are recreated on each call; invoke compares by reference, so only the
            // newest instances are recognised.
            sendCommand = new UiCommand(LocaleStrings.getString(4), this);
            cancelCommand = new UiCommand(LocaleStrings.getString(31), this);
            // On the server list screen a confirmation dialog is shown first; on any other screen
            // the SMS prompt appears directly.
            if ("SERVER_LIST".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
                Screen.showDialogModal(LocaleStrings.getString(5), sendCommand, null, UiCommand.BACK, true);
            } else {
                showSmsPrompt();
            }
        }
    }

    /** Shows a confirmation dialog whose OK command logs in. */
    public final void startSmsLogin(String message) {
        okCommand = new UiCommand(LocaleStrings.getString(4), this);
        cancelCommand = new UiCommand(LocaleStrings.getString(31), this);
        Popup.showDialogModal(message, AppController.itemRules, okCommand, cancelCommand, true);
    }

    /** Shows the pending SMS confirmation dialog. */
    public static void showSmsPrompt() {
        Popup.showDialogModal(smsPrompt, AppController.itemRules, sendCommand, cancelCommand, true);
    }

    /**
     * Shows an item list from the server.
     * @param items vector of item data to display
     */
    public static void showItems(Vector items) {
        AppController.showFriendList(items, 0, 2);
    }

    /** Adds the found player named as searched (or the profile shown) as a friend, or shows a message. */
    public static void addFoundFriend(Vector items) {
        // An empty list falls through to the same message as a list with no matching title.
        if (items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                PlayerInfo info = (PlayerInfo) items.elementAt(i);
                // The first entry whose title equals either the typed text or the profile's friendToAdd
                // wins, and the scan stops there.
                if (info.getTitle().equals(ChatScreen.searchedNick) ||
                    info.getTitle().equals(MessageStore.friendToAdd)) {
                    Popup.showNotice(
                        new StringBuffer().append(LocaleStrings.getString(10)).append(info.getTitle()).toString(), false);
                    ServerSession.addFriend(info.iconId, info.getTitle());
                    return;
                }
            }
        }
        Screen.closeDialog();
        Popup.showMessage(LocaleStrings.getString(222), false);
    }

    /**
     * Shows a message for the given result code.
     * @param code result code from the server
     */
    public static void friendAdded(byte code) {
        if (code == 0) {
            Popup.showMessage(LocaleStrings.getString(8), true);
            // The board is refreshed only when the current list screen is in mode 2; the cast is
            // safe only because the name check runs first.
            if ("LISTSCREEN".equals(((AppScreen) AppCanvas.getCurrent()).name) &&
                ((ChatScreen) AppCanvas.getCurrent()).mode == 2) {
                ServerSession.requestFriendList();
            }
        } else if (code == 2) {
            Popup.showMessage(LocaleStrings.getString(362), true);
        } else {
            Popup.showMessage(LocaleStrings.getString(126), true);
        }
    }

    /**
     * Shows a message for the given code and refreshes the board on 0.
     * @param code result code from the server
     */
    public static void friendDeleted(byte code) {
        if (code == 0) {
            Popup.showMessage(LocaleStrings.getString(71), false);
            ServerSession.requestFriendList();
        } else {
            Popup.showMessage(LocaleStrings.getString(74), false);
        }
    }

    /** Handles an incoming message. */
    public final void onIncomingMessage(ChatEntry entry, int type) {
        boolean appended = false;
        // If the current screen accepts the entry as a page, it is not stored in any list and no
        // status text is shown.
        if (AppCanvas.getCurrent() instanceof ChatScreen) {
            appended = ((ChatScreen) AppCanvas.getCurrent()).addMessageTo(entry.senderId, entry.sender, entry.text);
        }
        if (!appended) {
            MessageStore.privateMessages.insertElementAt(entry, 0);
            if (!"MESSAGE".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
                showText(
                    new StringBuffer().append(LocaleStrings.getString(156)).append(entry.sender).toString());
                AppController.advanceState(1);
            }
        }
    }

    /** Routes received messages to the correct list by type. */
    public final void onMessageReceived(ChatEntry entry) {
        boolean appended = false;
        // Type 10 entries are never offered to the chat screen, so they always go to the system
        // list.
        if (AppCanvas.getCurrent() instanceof ChatScreen && entry.kind != 10) {
            appended = ((ChatScreen) AppCanvas.getCurrent()).addMessageTo(entry.senderId, entry.sender, entry.text);
        }
        if (!appended) {
            // Types other than 0, 2, 3, 4 and 10 are stored nowhere but still trigger the status
            // text below.
            switch (entry.kind) {
            case 0:
                // New entries are inserted at index 0, so each list is ordered newest first.
                MessageStore.generalMessages.insertElementAt(entry, 0);
                break;
            case 2:
                MessageStore.privateMessages.insertElementAt(entry, 0);
                break;
            case 3:
            case 10:
                MessageStore.systemMessages.insertElementAt(entry, 0);
                break;
            case 4:
                MessageStore.groupMessages.insertElementAt(entry, 0);
                break;
            }
            // No status text is shown while the message screen is already current.
            if (!"MESSAGE".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
                showText(
                    new StringBuffer().append(LocaleStrings.getString(156)).append(entry.sender).toString());
                AppController.advanceState(1);
            }
        }
    }

    /**
     * Passes account info to the app controller.
     * @param info the account info
     */
    public static void showProfile(AccountInfo info) {
        AppController.showProfile(info);
    }

    /**
     * Opens a selection from the given list.
     * @param messages vector of entries
     */
    public static void showTopUpOptions(Vector messages) {
        AppController.openTopUp(messages);
    }

    /** Shows a text message. */
    public static void showText(String text) {
        ((AppScreen) AppCanvas.getCurrent()).setStatus(text);
    }

    /** Shows a dialog message. */
    public static void showDialog(String message) {
        Popup.showMessage(message, true);
    }

    /** Shows a prompt whose command opens the given URL. */
    public final void openSmsLink(String confirmMessage, String url) {
        UiCommand link = new UiCommand(LocaleStrings.getString(87),
                                   new OpenUrlCommand(this, url));
        Screen.showDialogModal(confirmMessage, link, null, UiCommand.BACK, true);
    }

    /** Starts the game and sends the pending action. */
    public static void onLobbyEntered(byte value) {
        // The game controller and listener are set up before any request is sent, so the server's
        // reply finds them ready.
        GameController.init(value, GameController.player, ServerSession.session);
        GameController.listener = new ScreenActions();
        byte accType;
        byte accLevel;
        String accName;
        // Pending actions other than 0, 1 and 2 send nothing after the game is initialised.
        switch (AppController.pendingAction) {
        case 0:
            Popup.showNotice(LocaleStrings.getString(145), true);
            Network.sendRequest(6);
            break;
        case 1:
            Network.sendRequest(28);
            break;
        case 2:
            accType = AppController.targetRoom;
            accLevel = AppController.targetBoard;
            accName = AppController.boardPassword;
            Network.sendRoomBoard(accType, accLevel, accName);
            break;
        }
    }

    /**
     * Sets the player's balance and shows a message.
     */
    public static void transferDone(long balance, String message) {
        GameController.player.setMoney(balance);
        Popup.showMessage(message, false);
    }

    /** Handle content/action command from server. */
    public static void handleCommand(byte cmd, String arg) {
        switch (cmd) {
        case 1:
            AppController.openInvite(arg, null);
            break;
        case 2:
        case 9:
            ((AppScreen) AppCanvas.getCurrent()).closeDialog();
            AppController.callHotline(arg);
            break;
        case 3:
        case 10:
        case 12:
            ((AppScreen) AppCanvas.getCurrent()).closeDialog();
            Popup.showExitPrompt(true);
            Navigator.navigate(arg);
            break;
        case 6:
            break;
        case 7:
            // The flag becomes true only for the exact string "1"; null or any other value clears
            // it.
            AppController.hasNewEvent = arg != null &&
                                   "1".equals(arg);
            break;
        case 11:
            // A null or blank list is ignored, so the stored list and the parsed list both stay
            // unchanged.
            if (arg != null && !"".equals(arg.trim())) {
                ServerSession.serverList = ServerSession.parseServerList(arg);
                // The list is written only when it differs from the stored copy, avoiding a
                // redundant storage write.
                if (!arg.equals(
                         RecordStorage.readString("server_list"))) {
                    RecordStorage.writeString("server_list", arg);
                }
            }
            break;
        case 13:
            AppController.showText(arg);
            break;
        }
    }

    /** Shows that the password was changed. */
    public static void passwordChanged() {
        Popup.showMessage(LocaleStrings.getString(40), true);
    }

    /** Sends an SMS built from the URL and the stored suffix. */
    public final void sendPasswordSms(byte cmd, String url, String number) {
        switch (cmd) {
        case 1:
            // A null suffix and an empty suffix both end with the same message and no SMS.
            if (LoginScreen.forgotNick == null) {
                Popup.showMessage(LocaleStrings.getString(146), true);
                break;
            }
            if (LoginScreen.forgotNick.length() != 0) {
                Popup.showNotice(LocaleStrings.getString(308), true);
                // Everything from the first "?" onward is replaced by the suffix; e.g. "a/b?x=1"
                // with suffix "s" gives "a/bs". A URL without "?" makes indexOf return -1 and
                // substring throw.
                int q = url.indexOf("?");
                ServerSession.sendSms(new StringBuffer().append(url.substring(0, q))
                              .append(LoginScreen.forgotNick)
                              .toString(),
                               new StringBuffer().append("sms://").append(number).toString(),
                               new ShowAboutCommand(this),
                               new ShowHelpCommand(this));
            } else {
                Popup.showMessage(LocaleStrings.getString(146), true);
            }
            break;
        }
    }

    /** Clears record store group 0. */
    public static void resetStorage() {
        RecordStorage.clearStores(0);
    }

    /** Opens a list. */
    static void showRankingTypes(Vector messages) {
        AppController.openList(messages);
    }

    /** Display profile from server response. */
    static void updateProfile(Vector profileList) {
        if ("PROFILE".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
            ((MainScreen) AppCanvas.getCurrent()).setProfile(profileList);
        }
    }

    /** Update labels from server response. */
    static void updateLabels(Vector labels) {
        Category.labels = labels;
        if (AppCanvas.getCurrent() instanceof MainScreen) {
            ((MainScreen) AppCanvas.getCurrent()).refreshLabels();
        }
    }

    /** Runs the pending callback, or goes back if there is none. */
    static void onGreeted() {
        // The request is sent before the callback runs, whichever branch follows.
        ServerSession.request(1702);
        if (ServerSession.pendingCallback != null) {
            ServerSession.pendingCallback.invoke(null);
            // The callback is cleared after invoking so it runs at most once.
            ServerSession.pendingCallback = null;
        } else {
            ((AppScreen) AppCanvas.getCurrent()).goBack();
        }
    }

    /** Persists a background image and its id. */
    public static void storeBackground(int version, int index, byte[] data) {
        GraphicsUtil.clearCaches();
        RecordStorage.writeInt("bgid" + version, version);
        RecordStorage.writeImage(new StringBuffer().append("bg")
                                    .append(index).toString(), data);
    }

    /** Persist logo data received from the server. */
    public static void storeLogo(byte[] data) {
        GraphicsUtil.clearCaches();
        RecordStorage.writeImage("logo", data);
    }

    /** Shows a dialog with a retry command. */
    final void showRetryDialog(String message) {
        retryCommand = new UiCommand(LocaleStrings.getString(400), this);
        Screen.showDialog(message, retryCommand, null, UiCommand.BACK);
    }

    /** Route command actions to their respective handlers. */
    public final void invoke(Object cmdData) {
        // The first array element is the chosen command; commands are told apart by reference.
        UiCommand command = (UiCommand) ((Object[]) cmdData)[0];

        if (command == retryCommand) {
            AppController.resetSession();

        } else if (command == connectCommand) {
            // The pending callback is set before the background thread starts, so it is in place
            // when the connection finishes.
            ServerSession.pendingCallback = new NavigateCommand(this);
            Callback next = ((MenuScreen) AppCanvas.getCurrent())
                                .menu.callback;
            Popup.showExitPrompt(true);
            // The connection runs on its own thread so the UI thread is not blocked.
            new Thread(new CommandRunnable(this, next)).start();

        } else if (command == sendCommand) {
            // The pending prompt is cleared before sending so showSmsPrompt cannot show it again.
            smsPrompt = null;
            ServerSession.sendSms(
                new StringBuffer().append(smsPrefix).append(" ")
                    .append(AppCanvas.instance.midlet
                                .getAppProperty("Refcode"))
                    .toString(),
                new StringBuffer().append("sms://").append(smsNumber).toString(),
                new RestartCommand(this), new ShowCreditsCommand(this));

        } else if (command == reconnectCommand) {
            // The login callback becomes pending so it runs once the reconnect completes.
            ServerSession.pendingCallback = LoginScreen.confirmListener;
            Popup.showNotice(LocaleStrings.getString(55), true);
            ServerSession.connect();

        } else if (command == okCommand) {
            ServerSession.sendLogin(LoginScreen.nickname, LoginScreen.password, AppController.getAppVersion());

        } else if (command == cancelCommand) {
            smsPrompt = null;
            ((AppScreen) AppCanvas.getCurrent()).goBack();
        }
    }

    /** Passes blob data to the asset store. */
    static void handleBlob(int id, byte[] data) {
        Assets.saveBlob(id, data);
    }

    /** Shows items through the app controller. */
    public static void showItemsAt(Vector items, int type, int pendingCount, byte flag) {
        AppController.showItems(items, pendingCount);
    }

    /** Show item list from server response. */
    public static void showItemList(int state, Vector itemList) {
        ((AppScreen) AppCanvas.getCurrent()).closeDialog();
        if ("ITEMLISTSCREEN".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
            ((AvatarListScreen) AppCanvas.getCurrent()).showItems(state, itemList);
        } else {
            AvatarListScreen ls = new AvatarListScreen(3);
            ls.open(1, true);
            ((AvatarListScreen) AppCanvas.getCurrent()).showItems(state, itemList);
        }
    }

    /** Show item list with alternate type. */
    public static void showItemListAlt(int state, Vector itemList) {
        ((AppScreen) AppCanvas.getCurrent()).closeDialog();
        if ("ITEMLISTSCREEN".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
            ((AvatarListScreen) AppCanvas.getCurrent()).showItems(state, itemList);
        } else {
            AvatarListScreen ls = new AvatarListScreen(0);
            ls.open(1, true);
            ((AvatarListScreen) AppCanvas.getCurrent()).showItems(state, itemList);
        }
    }

    /** Selects an item, charges its price and shows the change. */
    public static void avatarBought(int value) {
        Popup.showMessage(LocaleStrings.getString(27), true);
        GameController.player.selectedItem = value;
        // The price is negated, so addCash lowers the balance and the floating text shows a
        // negative number.
        int depositValue = -AvatarListScreen.removePendingPrice(value);
        GameController.player.addMoney(depositValue);
        FloatingText.spawn(depositValue + "",
                           AppCanvas.centerX, AppCanvas.height - Metrics.barHeight, -2);
    }

    /** Shows a notice. */
    public static void showInfo(String prompt) {
        AppController.showNotice(prompt);
    }

    /** Sets the menu items. */
    public static void showGameMenu(Vector choices) {
        AppController.showGameMenu(choices);
    }

    /** Requests backgrounds whose stored id differs, or clears them if none are listed. */
    public static void refreshBackgrounds(Vector payload) {
        // An empty list clears all stored backgrounds instead of requesting any.
        if (payload.isEmpty()) {
            RecordStorage.clearStores(1);
            Assets.clear(0);
        } else {
            Integer updated;
            for (int i = 0; i < payload.size(); i++) {
                updated = (Integer) payload.elementAt(i);
                // A background is requested when its stored id is missing or differs from the
                // listed value.
                if ((updated = RecordStorage.readInt(
                         new StringBuffer().append("bgid")
                             .append(updated).toString())) == null ||
                    updated.intValue() != ((Integer) payload.elementAt(i)).intValue()) {
                    ServerSession.requestBackground((Integer) payload
                                        .elementAt(i));
                }
            }
        }
    }

    /** Shows a profile list. */
    public static void showGroup(int value, Vector payload) {
        AppController.showProfileList(value, payload);
    }

    /** Read an image blob from the incoming network packet. */
    public static void readBlob(int id, Packet packet) throws IOException {
        byte[] data;
        int length = packet.input().readInt();
        // A negative length is rejected as a malformed packet.
        if (length < 0) {
            throw new IOException();
        }
        // A zero length reads nothing and saves no image.
        if (length != 0) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            for (int i = 0; i < length; i++) {
                buffer.write(packet.input().readByte());
            }
            data = buffer.toByteArray();
            Assets.saveImage(id, data);
        }
    }

    /** Shows an item list, or a message if it is empty. */
    public static void showSelection(Vector payload) {
        AvatarListScreen ls;
        // An empty list shows a message and opens no screen.
        if (payload.size() <= 0) {
            Popup.showMessage(LocaleStrings.getString(213), true);
        } else {
            if ("ITEMLISTSCREEN".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
                ls = (AvatarListScreen) AppCanvas.getCurrent();
            } else {
                ls = new AvatarListScreen(2);
                ls.open(1, true);
            }
            ls.buildItemList(payload);
        }
    }

    /** Removes items with the given id from the item list screen. */
    public static void selectItem(int index) {
        ((AppScreen) AppCanvas.getCurrent()).closeDialog();
        if ("ITEMLISTSCREEN".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
            ((AvatarListScreen) AppCanvas.getCurrent()).removeItemsById(index);
        }
    }

    /** Store security question metadata from server response. */
    public static void storeQuestion(String question, String link) {
        // Both values must be non-empty; if either is empty neither is written.
        if (!question.equals("") && !link.equals("")) {
            RecordStorage.writeString("question", question);
            RecordStorage.writeString("link", link);
        }
    }

    /** Handle browser data from the server. */
    public static void handleBrowserData(String url, DataInputStream data) {
        DataInputStream stream = data;
        String pageUrl = url;
        if ("Browser".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
            BrowserScreen browser = (BrowserScreen) AppCanvas.getCurrent();
            // A fresh page is loaded only when no page is shown; once a page is ready, further
            // data is treated as image data for it.
            if (browser.currentPage == null) {
                Popup.showExitPrompt(true);
                browser.loader.load(pageUrl, stream);
            } else if (browser.currentPage != null &&
                       browser.currentPage.ready) {
                PageLoader.cacheImage(pageUrl, stream);
            }
        } else {
            // The current screen name is pushed first so going back can return to it.
            AppScreen.history.push(((AppScreen) AppCanvas.getCurrent()).name);

            BrowserScreen browser = new BrowserScreen();
            browser.switchTo(-1);
            browser.loader = new BrowserView();
            browser.loader.listener = browser;
            Popup.showExitPrompt(true);
            browser.loader.load(pageUrl, stream);
        }
        Callback parentScreen = AppController.defaultCallback;
        // The callback is set only if a browser screen ended up current.
        if (AppCanvas.getCurrent() instanceof BrowserScreen) {
            ((BrowserScreen) AppCanvas.getCurrent()).callback = parentScreen;
        }
    }

    /** Returns the SMS text prefix. */
    static String getSmsPrefix(SessionController instance) {
        return instance.smsPrefix;
    }

    /** Returns the destination SMS number. */
    static String getSmsNumber(SessionController instance) {
        return instance.smsNumber;
    }
}
