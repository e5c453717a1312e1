/*
 * Dispatches server packets for the login and lobby stages of the client. The connection callbacks
 * decide whether to greet the server or restore a pending session. onMessage switches on each
 * packet's command number, reads that command's fields from the packet's input stream in wire
 * order, and builds records such as PlayerInfo, ChatEntry, AccountInfo or StatusIconItem. It hands
 * them to SessionController, Screen, AppController or GameController. One instance is shared
 * through getInstance, and after command 61 a lobby handler becomes the fallback for commands this
 * switch does not handle.
 */
import java.util.Vector;

public final class MessageHandler implements ConnectionListener {
    /**
     * Shared instance, created lazily by the first getInstance call and returned by every later
     * call.
     */
    private static MessageHandler instance;
    /**
     * Created once in the constructor; the handlers use it for the SessionController calls made on
     * an instance, while most other calls go to static SessionController methods.
     */
    public SessionController sessionController;
    /**
     * Stays null until command 61 installs a LobbyMessageHandler; from then on it receives unknown
     * commands and, on most screens, command 101.
     */
    public ConnectionListener fallbackHandler;

    /**
     * Returns the one shared handler, building it with its SessionController on first use.
     */
    public static MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the handler.
     */
    private MessageHandler() {
        sessionController = new SessionController();
    }

    public final void onConnected() {
        // A saved session in ServerSession.pending takes priority over a fresh greeting.
        if (ServerSession.pending == null) {
            SessionController.greet();
        } else {
            // Shows the exit prompt, restores the saved session, and then clears pending, so the
            // next connection greets the server normally instead of restoring the same session
            // again.
            Screen.showExitPrompt(true);
            ServerSession.restore(ServerSession.pending);
            ServerSession.pending = null;
        }
    }

    public final void onConnectFailed() {
        SessionController.connectFailed();
    }

    /**
     * Unlike the connect-failure path, connection loss is reported through the SessionController
     * instance.
     */
    public final void onConnectionLost() {
        sessionController.connectionLost();
    }

    /**
     * Each case must read its fields in exactly the order and types the server writes them,
     * because the stream is positional. A missing or extra read shifts every later field. Java
     * evaluates method arguments left to right, so calls that read several fields inline, such as
     * transferDone or openSmsLink, still consume them in wire order.
     */
    public final void onMessage(Packet rawPacket) {
        try {
            switch (rawPacket.command) {
                case 61:
                    // Entering the lobby installs the lobby fallback handler and a router that
                    // wraps this handler, then passes the single lobby byte on. A later command 61
                    // replaces both with new objects.
                    fallbackHandler = new LobbyMessageHandler();
                    GameController.commandListener = new EventRouter(this);
                    SessionController.onLobbyEntered(rawPacket.input().readByte());
                    break;

                case 35:
                    // The five fields are read in wire order into locals before the client id is
                    // appended, because only the third one, details, is changed.
                    String message = rawPacket.input().readUTF();
                    boolean option = rawPacket.input().readBoolean();
                    String details = rawPacket.input().readUTF();
                    String extra = rawPacket.input().readUTF();
                    String notice = rawPacket.input().readUTF();
                    // Append the client id from the application descriptor, if present
                    if (AppCanvas.instance.midlet.getAppProperty("clientid") != null) {
                        // For example, details "abc" with a clientid property of "X" becomes "abc
                        // X"; without the property, details is passed unchanged.
                        details = new StringBuffer().append(details).append(" ")
                            .append(AppCanvas.instance.midlet.getAppProperty("clientid")).toString();
                    }
                    sessionController.onRegistered(
                        message,
                        option,
                        details,
                        extra,
                        notice
                    );
                    break;

                case 100:
                    // Only mode 2 carries a string to show; any other mode consumes just this byte
                    // and does nothing.
                    byte mode = rawPacket.input().readByte();
                    if (mode == 2) {
                        SessionController.showInfo(rawPacket.input().readUTF());
                    }
                    break;

                case 41:
                    SessionController.passwordChanged();
                    break;

                case 36:
                    // The packet has no count field, so records are read until the stream reports
                    // no bytes available. Each record is one int icon id followed by one UTF name.
                    // An empty payload still passes an empty Vector to addFoundFriend.
                    Vector foundPlayers = new Vector();
                    while (rawPacket.input().available() > 0) {
                        PlayerInfo record = new PlayerInfo();
                        record.iconId = rawPacket.input().readInt();
                        record.setName(rawPacket.input().readUTF());
                        foundPlayers.addElement(record);
                    }
                    SessionController.addFoundFriend(foundPlayers);
                    break;

                case 4:
                    SessionController.loginFailed(rawPacket.input().readUTF());
                    break;

                case 17:
                    // The open dialog is closed before the long amount and the UTF text are read
                    // and reported.
                    Screen.closeDialog();
                    SessionController.transferDone(rawPacket.input().readLong(), rawPacket.input().readUTF());
                    break;

                case 5:
                    // A direct message is stored with kind 2 and passed on with a second argument
                    // of 0. The case 1701 entries instead take their kind and time from the wire.
                    ChatEntry pm = new ChatEntry();
                    pm.senderId = rawPacket.input().readInt();
                    pm.sender = rawPacket.input().readUTF();
                    pm.text = rawPacket.input().readUTF();
                    pm.kind = 2;
                    sessionController.onIncomingMessage(pm, 0);
                    break;

                case 2:
                    // Both strings are read left to right as arguments, so the first string on the
                    // wire is the first parameter.
                    SessionController.storeQuestion(rawPacket.input().readUTF(), rawPacket.input().readUTF());
                    break;

                case 45:
                    // The dialog is closed before the sub-code byte is read. An unknown sub-code
                    // reads nothing more and shows nothing.
                    Screen.closeDialog();
                    switch (rawPacket.input().readByte()) {
                        case 3:
                            // Each portrait entry is an int id plus a UTF string that is read only
                            // to advance the stream. One AnimatedIcon is shown per entry, placed
                            // at the screen's centre x.
                            while (rawPacket.input().available() > 0) {
                                int portraitId = rawPacket.input().readInt();
                                rawPacket.input().readUTF();
                                AppController.showIcon(new AnimatedIcon(AppCanvas.centerX, portraitId));
                            }
                            break;

                        case 0:
                            SessionController.showDialog(rawPacket.input().readUTF());
                            break;

                        case 1:
                            SessionController.showText(rawPacket.input().readUTF());
                            break;

                        case 2:
                            sessionController.openSmsLink(
                                rawPacket.input().readUTF(),
                                rawPacket.input().readUTF()
                            );
                            break;

                        case 4:
                            sessionController.showRetryDialog(rawPacket.input().readUTF());
                            break;
                    }
                    break;

                case 46:
                    SessionController.showText(rawPacket.input().readUTF());
                    break;

                case 72:
                    // A leading -1 means a second byte follows and no argument
                    byte cmd = rawPacket.input().readByte();
                    String arg = null;
                    if (cmd == -1) {
                        cmd = rawPacket.input().readByte();
                    } else {
                        arg = rawPacket.input().readUTF();
                    }
                    SessionController.handleCommand(cmd, arg);
                    break;

                case 78:
                    byte noteType = rawPacket.input().readByte();
                    Vector noteData = new Vector();
                    // Type 1 yields Object pairs of a boxed Byte and a String. Type 3 yields
                    // Category records. Any other type leaves noteData unused and calls nothing.
                    if (noteType == 1) {
                        while (rawPacket.input().available() > 0) {
                            Object[] note = new Object[2];
                            note[0] = new Byte(rawPacket.input().readByte());
                            note[1] = rawPacket.input().readUTF();
                            noteData.addElement(note);
                        }
                        SessionController.showRankingTypes(noteData);
                    } else if (noteType == 3) {
                        while (rawPacket.input().available() > 0) {
                            Category label = new Category();
                            label.id = rawPacket.input().readByte();
                            label.name = rawPacket.input().readUTF();
                            noteData.addElement(label);
                        }
                        SessionController.updateLabels(noteData);
                    }
                    break;

                case 73:
                    // The three fields are read into locals in wire order, first a byte and then
                    // two UTF strings, before sendPasswordSms is called.
                    byte smsCommand = rawPacket.input().readByte();
                    String smsTemplate = rawPacket.input().readUTF();
                    String smsDestination = rawPacket.input().readUTF();
                    sessionController.sendPasswordSms(smsCommand, smsTemplate, smsDestination);
                    break;

                case 32:
                    byte errCode = rawPacket.input().readByte();
                    // The raw result byte is forwarded unchanged; friendDeleted below does the
                    // same with its byte.
                    SessionController.friendAdded(errCode);
                    break;

                case 10:
                    Screen.showWarning(rawPacket.input().readUTF(), true);
                    break;

                case 33:
                    byte retryCode = rawPacket.input().readByte();
                    SessionController.friendDeleted(retryCode);
                    break;

                case 29:
                    Vector pList = new Vector();
                    // Each player entry is int icon id, UTF name, long money, short icon variant,
                    // a flag byte and a UTF status. A flag of any nonzero value marks the player
                    // highlighted.
                    while (rawPacket.input().available() > 0) {
                        PlayerInfo player = new PlayerInfo();
                        player.iconId = rawPacket.input().readInt();
                        player.setName(rawPacket.input().readUTF());
                        player.setMoney(rawPacket.input().readLong());
                        player.iconVariant = rawPacket.input().readShort();
                        player.highlighted = rawPacket.input().readByte() != 0;
                        player.account = new AccountInfo();
                        player.account.status = rawPacket.input().readUTF();
                        pList.addElement(player);
                    }
                    SessionController.showItems(pList);
                    break;

                case 1001:
                    // readBlob receives the packet itself and reads the remaining payload from it.
                    // It has to finish before onMessage returns, because the finally block
                    // releases the packet.
                    SessionController.readBlob(rawPacket.input().readInt(), rawPacket);
                    break;

                case 48:
                    sessionController.openSmsLink(
                        rawPacket.input().readUTF(),
                        rawPacket.input().readUTF()
                    );
                    break;

                case 220:
                    // The dialog is closed first. A flag of exactly 1 counts as greeted, and every
                    // other value is treated as a failed connection.
                    Screen.closeDialog();
                    byte flags = rawPacket.input().readByte();
                    if (flags == 1) {
                        SessionController.onGreeted();
                    } else {
                        SessionController.connectFailed();
                    }
                    break;

                case 76:
                    SessionController.resetStorage();
                    break;

                case 40:
                    AccountInfo profileInfo = new AccountInfo();
                    byte respType = rawPacket.input().readByte();
                    // Only response types 4 and 5 are decoded; any other type reads nothing
                    // further and shows nothing.
                    if (respType == 4) {
                        profileInfo.id = rawPacket.input().readInt();
                        profileInfo.nickname = rawPacket.input().readUTF();
                        profileInfo.money = rawPacket.input().readLong();
                        profileInfo.title = rawPacket.input().readUTF();
                        profileInfo.kind = rawPacket.input().readByte();
                        profileInfo.count = rawPacket.input().readShort();
                        profileInfo.description = rawPacket.input().readUTF();
                        profileInfo.note = rawPacket.input().readUTF();
                        profileInfo.status = rawPacket.input().readUTF();
                        profileInfo.extra = rawPacket.input().readUTF();
                        profileInfo.categoryId = rawPacket.input().readByte();
                        // A category id of -1 means no category name follows on the wire, so the
                        // name read is skipped as well.
                        if (profileInfo.categoryId != -1) {
                            Category loc = new Category();
                            loc.id = profileInfo.categoryId;
                            loc.name = rawPacket.input().readUTF();
                            // Register the category only if it is not known yet
                            if (Category.nameOf(loc.id).equals(String.valueOf(loc.id))) {
                                Category.known.addElement(loc);
                            }
                        }
                        SessionController.showProfile(profileInfo);
                    } else if (respType == 5) {
                        // The leading int is read only to advance to the sub-code.
                        rawPacket.input().readInt();
                        byte subCode = rawPacket.input().readByte();
                        int exp = rawPacket.input().readInt();
                        int wonCount = rawPacket.input().readInt();
                        int lostCount = rawPacket.input().readInt();
                        int drawCount = rawPacket.input().readInt();
                        int gaveUpCount = rawPacket.input().readInt();
                        // Each label is joined directly to its value; only the first one adds ": "
                        // itself. For example, exp = 12 gives "<label 113>: 12".
                        String[] statLines = new String[]{
                            LocaleStrings.getString(113) + ": " + exp,
                            LocaleStrings.getString(396) + String.valueOf(wonCount),
                            LocaleStrings.getString(193) + String.valueOf(lostCount),
                            LocaleStrings.getString(91) + String.valueOf(drawCount),
                            LocaleStrings.getString(150) + String.valueOf(gaveUpCount)
                        };
                        // The sub-code chooses what AppController does with the five formatted
                        // lines.
                        AppController.handleCommand(subCode, statLines);
                    }
                    break;

                case 44:
                    Vector mList = new Vector();
                    while (rawPacket.input().available() > 0) {
                        byte mType = rawPacket.input().readByte();
                        MenuEntry entry = new MenuEntry(mType);
                        // Only entry types 1, 2 and 4 carry a state byte before the three strings.
                        // For example, type 3 reads title, nick and detail straight after the type
                        // byte.
                        if (mType == 1 || mType == 2 || mType == 4) {
                            entry.state = rawPacket.input().readByte();
                        }
                        entry.title = rawPacket.input().readUTF();
                        entry.nick = rawPacket.input().readUTF();
                        entry.detail = rawPacket.input().readUTF();
                        mList.addElement(entry);
                    }
                    SessionController.showTopUpOptions(mList);
                    break;

                case 79:
                    // An empty packet is accepted and does nothing. Blob type 3 and any unlisted
                    // type also read no further.
                    if (rawPacket.input().available() > 0) {
                        byte blobType = rawPacket.input().readByte();
                        if (blobType == 4) {
                            int bId = rawPacket.input().readInt();
                            // The length is a signed short read before the data. A length of 0
                            // allocates an empty array and skips the handler call.
                            short bLen = rawPacket.input().readShort();
                            byte[] bData = new byte[bLen];
                            if (bLen > 0) {
                                rawPacket.input().read(bData);
                                SessionController.handleBlob(bId, bData);
                            }
                        } else if (blobType != 3) {
                            if (blobType == 5) {
                                // Background blobs carry an int index and an int total ahead of
                                // the length, so storeBackground gets each chunk's position.
                                int bindex = rawPacket.input().readInt();
                                int btotal = rawPacket.input().readInt();
                                short blen = rawPacket.input().readShort();
                                byte[] bbuf = new byte[blen];
                                if (blen > 0) {
                                    rawPacket.input().read(bbuf);
                                    SessionController.storeBackground(bindex, btotal, bbuf);
                                }
                            } else if (blobType == 6) {
                                // The logo has no id, only a short length and the bytes, and a
                                // zero length stores nothing.
                                short logoLen = rawPacket.input().readShort();
                                byte[] logoData = new byte[logoLen];
                                if (logoLen > 0) {
                                    rawPacket.input().read(logoData);
                                    SessionController.storeLogo(logoData);
                                }
                            }
                        }
                    }
                    break;

                case 81:
                    Vector choices = new Vector();
                    while (rawPacket.input().available() > 0) {
                        // Each remaining byte becomes one boxed menu choice, in arrival order.
                        choices.addElement(new Byte(rawPacket.input().readByte()));
                    }
                    SessionController.showGameMenu(choices);
                    break;

                case 1100:
                    String smsRecipient = rawPacket.input().readUTF();
                    sessionController.startSmsLogin(smsRecipient);
                    break;

                case 1006:
                    int creditsAdded = rawPacket.input().readInt();
                    String creditMsg = rawPacket.input().readUTF();
                    GameController.player.addMoney(creditsAdded);
                    FloatingText.spawn("+" + creditsAdded, AppCanvas.centerX, AppCanvas.centerY, -1);
                    ((GameScreen) AppCanvas.getCurrent()).setStatusText(creditMsg);
                    break;

                case 3:
                    // A fresh PlayerInfo replaces the current player before its fields are filled,
                    // so nothing from a previous login carries over. Later cases such as 1006,
                    // 1008 and 1000 read and change this record.
                    GameController.player = new PlayerInfo();
                    GameController.player.iconId = rawPacket.input().readInt();
                    GameController.player.setMoney(rawPacket.input().readLong());
                    GameController.player.iconVariant = rawPacket.input().readShort();
                    GameController.player.setLevel(rawPacket.input().readInt());
                    SessionController.onLoggedIn();
                    break;

                case 1201:
                    // The page count comes first; the items then fill the rest of the packet.
                    int totalPages = rawPacket.input().readInt();
                    Vector shopAvatars = new Vector();
                    while (rawPacket.input().available() > 0) {
                        StatusIconItem item = new StatusIconItem((byte) 0);
                        item.id = rawPacket.input().readInt();
                        item.name = rawPacket.input().readUTF();
                        item.setPrice(rawPacket.input().readInt());
                        // This int is read only to advance the stream.
                        rawPacket.input().readInt();
                        // The next int is placed between two localized labels. For example, a
                        // value of 30 gives "<label 521> 30<label 442>", with a space only before
                        // the number.
                        item.description = new StringBuffer().append(LocaleStrings.getString(521))
                            .append(" ")
                            .append(rawPacket.input().readInt())
                            .append(LocaleStrings.getString(442))
                            .toString();
                        shopAvatars.addElement(item);
                    }
                    SessionController.showItemListAlt(totalPages, shopAvatars);
                    break;

                case 1302:
                    Screen.showMessage(rawPacket.input().readUTF(), false);
                    break;

                case 104:
                    // The dialog is closed before the result type byte is read.
                    Screen.closeDialog();
                    byte rType = rawPacket.input().readByte();
                    if (rType == 1) {
                        byte rStatus = rawPacket.input().readByte();
                        // Status 1 shows a warning and status 0 a plain message. Any other status
                        // reads no string.
                        if (rStatus == 1) {
                            Screen.showWarning(rawPacket.input().readUTF(), true);
                        }
                        if (rStatus == 0) {
                            Screen.showMessage(rawPacket.input().readUTF(), false);
                        }
                    } else if (rType == 3) {
                        Screen.showMessage(rawPacket.input().readUTF(), true);
                    } else if (rType == 2) {
                        Screen.showMessage(rawPacket.input().readUTF(), true);
                    } else if (rType == 4) {
                        // Each entry is an int id and a UTF sender. The text is built locally as
                        // the sender name followed by label 440, and each entry is delivered as
                        // its own kind 10 message.
                        while (rawPacket.input().available() > 0) {
                            ChatEntry chat = new ChatEntry();
                            chat.senderId = rawPacket.input().readInt();
                            chat.sender = rawPacket.input().readUTF();
                            chat.text = new StringBuffer().append(chat.sender).append(LocaleStrings.getString(440)).toString();
                            chat.kind = 10;
                            sessionController.onMessageReceived(chat);
                        }
                    } else if (rType == 5) {
                        Vector logList = new Vector();
                        while (rawPacket.input().available() > 0) {
                            PlayerInfo record = new PlayerInfo();
                            record.iconId = rawPacket.input().readInt();
                            record.setName(rawPacket.input().readUTF());
                            record.setMoney(rawPacket.input().readLong());
                            record.iconVariant = rawPacket.input().readShort();
                            // A status byte of 1 means three position bytes and a detail string
                            // follow, formatted by formatLocation. Any other value means a single
                            // status string follows. A nonzero status also marks the record
                            // highlighted.
                            byte logStat = rawPacket.input().readByte();
                            record.highlighted = logStat != 0;
                            record.account = new AccountInfo();
                            if (logStat == 1) {
                                byte position1 = rawPacket.input().readByte();
                                byte position2 = rawPacket.input().readByte();
                                byte direction = rawPacket.input().readByte();
                                record.account.status = formatLocation(position1, position2, direction);
                                record.detail = rawPacket.input().readUTF();
                            } else {
                                record.account.status = rawPacket.input().readUTF();
                            }
                            logList.addElement(record);
                        }
                        SessionController.showItems(logList);
                    }
                    break;

                case 1003:
                    // The wait state on the current screen ends before either label is shown. A
                    // true flag shows label 500 as a message, and false shows label 501 as a
                    // warning.
                    boolean passwordChanged = rawPacket.input().readBoolean();
                    ((GameScreen) AppCanvas.getCurrent()).endWait();
                    if (passwordChanged) {
                        Screen.showMessage(LocaleStrings.getString(500), false);
                    } else {
                        Screen.showWarning(LocaleStrings.getString(501), true);
                    }
                    break;

                case 1010:
                    int itemCount = rawPacket.input().readInt();
                    // Unlike most list commands here, this one carries an explicit count. A count
                    // of zero or less shows label 523 and reads no items.
                    if (itemCount <= 0) {
                        Screen.showMessage(LocaleStrings.getString(523), true);
                    } else {
                        Vector ownAvatars = new Vector();
                        // Exactly itemCount entries are read, each an int group id, an int id and
                        // two UTF strings, with no check of how many bytes remain.
                        for (int avatarIndex = 0; avatarIndex < itemCount; avatarIndex++) {
                            StatusIconItem item = new StatusIconItem((byte) 2);
                            item.groupId = rawPacket.input().readInt();
                            item.id = rawPacket.input().readInt();
                            item.name = rawPacket.input().readUTF();
                            item.description = rawPacket.input().readUTF();
                            ownAvatars.addElement(item);
                        }
                        SessionController.showSelection(ownAvatars);
                    }
                    break;

                case 1005:
                    // This extended profile shares the leading fields with command 40 type 4 but
                    // adds hidden, confirmed and the trailing rank, level, activity, score,
                    // blocked, comment and rating fields.
                    AccountInfo fullProfileInfo = new AccountInfo();
                    fullProfileInfo.id = rawPacket.input().readInt();
                    fullProfileInfo.nickname = rawPacket.input().readUTF();
                    fullProfileInfo.money = rawPacket.input().readLong();
                    fullProfileInfo.title = rawPacket.input().readUTF();
                    fullProfileInfo.kind = rawPacket.input().readByte();
                    fullProfileInfo.hidden = rawPacket.input().readBoolean();
                    fullProfileInfo.count = rawPacket.input().readShort();
                    fullProfileInfo.description = rawPacket.input().readUTF();
                    fullProfileInfo.note = rawPacket.input().readUTF();
                    fullProfileInfo.confirmed = rawPacket.input().readBoolean();
                    fullProfileInfo.status = rawPacket.input().readUTF();
                    fullProfileInfo.extra = rawPacket.input().readUTF();
                    byte cityId = rawPacket.input().readByte();
                    fullProfileInfo.categoryId = cityId;
                    Category cityCategory = new Category();
                    cityCategory.id = cityId;
                    // Here the category name is read even when the id is -1, and only the
                    // registration is skipped. Command 40 instead omits the name for -1.
                    cityCategory.name = rawPacket.input().readUTF();
                    if (cityId != -1 && Category.nameOf(cityCategory.id).equals(String.valueOf(cityCategory.id))) {
                        Category.known.addElement(cityCategory);
                    }
                    fullProfileInfo.rank = rawPacket.input().readByte();
                    fullProfileInfo.level = rawPacket.input().readByte();
                    fullProfileInfo.active = rawPacket.input().readBoolean();
                    fullProfileInfo.score = rawPacket.input().readInt();
                    fullProfileInfo.blocked = rawPacket.input().readBoolean();
                    fullProfileInfo.comment = rawPacket.input().readUTF();
                    fullProfileInfo.rating = rawPacket.input().readInt();
                    SessionController.showProfile(fullProfileInfo);
                    break;

                case 1202:
                    int boughtAvatarId = rawPacket.input().readInt();
                    SessionController.avatarBought(boughtAvatarId);
                    break;

                case 1009:
                    SessionController.selectItem(rawPacket.input().readInt());
                    break;

                case 1008:
                    ((GameScreen) AppCanvas.getCurrent()).endWait();
                    // The int is narrowed to a short. For example, 70000 becomes 4464 because only
                    // the low 16 bits are kept.
                    GameController.player.iconVariant = (short) rawPacket.input().readInt();
                    // The cast to MainScreen is made only after the current screen's name is
                    // checked against "PROFILE", so the open profile shows the new variant at
                    // once.
                    if ("PROFILE".equals(((GameScreen) AppCanvas.getCurrent()).name)) {
                        ((MainScreen) AppCanvas.getCurrent()).profile.iconVariant = GameController.player.iconVariant;
                    }
                    Screen.showMessage(LocaleStrings.getString(520), true);
                    break;

                case 1800:
                    // The UTF name is read first, and the same stream is then handed on for the
                    // handler to read the rest of the payload.
                    SessionController.handleBrowserData(rawPacket.input().readUTF(), rawPacket.input());
                    break;

                case 1701:
                    ChatEntry chatMsg = new ChatEntry();
                    // Chat entries here take their kind and timestamp from the wire, in the order
                    // int kind, long time, int sender id, UTF sender, UTF text.
                    chatMsg.kind = rawPacket.input().readInt();
                    chatMsg.time = rawPacket.input().readLong();
                    chatMsg.senderId = rawPacket.input().readInt();
                    chatMsg.sender = rawPacket.input().readUTF();
                    chatMsg.text = rawPacket.input().readUTF();
                    sessionController.onMessageReceived(chatMsg);
                    break;

                case 1000:
                    ((GameScreen) AppCanvas.getCurrent()).endWait();
                    Screen.showMessage(LocaleStrings.getString(510), true);
                    // The blob is stored under the current player's icon id, which case 3 assigns,
                    // since this packet carries no id of its own.
                    SessionController.readBlob(GameController.player.iconId, rawPacket);
                    break;

                case 34:
                    int viewedId = rawPacket.input().readInt();
                    // An id of -1 means an unknown player, and no further fields follow.
                    if (viewedId != -1) {
                        String viewedNick = rawPacket.input().readUTF();
                        long viewedMoney = rawPacket.input().readLong();
                        // This short is read only to advance to the level field.
                        rawPacket.input().readShort();
                        int viewedLevel = rawPacket.input().readInt();
                        int wonCount = rawPacket.input().readInt();
                        int lostCount = rawPacket.input().readInt();
                        int drawCount = rawPacket.input().readInt();
                        int gaveUpCount = rawPacket.input().readInt();
                        PlayerInfo record = new PlayerInfo();
                        // The level int is decoded through setLevel on a scratch record, only
                        // to get its level and progress values.
                        record.setLevel(viewedLevel);
                        // Money is passed through TimeFormat.formatGrouped, and the level,
                        // progress and four result counts are passed as decimal strings.
                        AppController.showDetail(
                            viewedId,
                            viewedNick,
                            TimeFormat.formatGrouped(viewedMoney),
                            String.valueOf(record.levelInfo.base),
                            String.valueOf(record.levelInfo.percent),
                            String.valueOf(wonCount),
                            String.valueOf(lostCount),
                            String.valueOf(drawCount),
                            String.valueOf(gaveUpCount)
                        );
                    } else {
                        Screen.showMessage(LocaleStrings.getString(236), false);
                    }
                    break;

                case 101: {
                    // Outside the profile screen the secondary handler takes these packets
                    if (fallbackHandler != null && !"PROFILE".equals(((GameScreen) AppCanvas.getCurrent()).name)
                            && !(AppCanvas.getCurrent() instanceof MenuScreen) && !(AppCanvas.getCurrent() instanceof AvatarListScreen)) { // the shop's replies stay here
                        fallbackHandler.onMessage(rawPacket);
                        break;
                    }
                    // Reached on the profile screen, on menu and avatar list screens, or before
                    // any fallback is set. Unlisted sub-codes fall to the inner default and read
                    // nothing.
                    switch (rawPacket.input().readByte()) {
                        case 2: {
                            Vector listEntries = new Vector();
                            // The leading int and byte are read only to reach the total that
                            // follows them.
                            rawPacket.input().readInt();
                            rawPacket.input().readByte();
                            int listTotal = rawPacket.input().readInt();
                            while (rawPacket.input().available() > 0) {
                                StatusIconItem listEntry = new StatusIconItem((byte) 1);
                                listEntry.id = rawPacket.input().readInt();
                                listEntry.name = rawPacket.input().readUTF();
                                listEntry.setPrice(rawPacket.input().readInt());
                                listEntry.description = rawPacket.input().readUTF();
                                rawPacket.input().readBoolean();
                                listEntries.addElement(listEntry);
                            }
                            SessionController.showItemList(listTotal, listEntries);
                            break;
                        }
                        case 3: {
                            Vector pageEntries = new Vector();
                            int pageStart = rawPacket.input().readInt();
                            byte pageKind = rawPacket.input().readByte();
                            int pageTotal = rawPacket.input().readInt();
                            while (rawPacket.input().available() > 0) {
                                StatusIconItem pageEntry = new StatusIconItem((byte) 1);
                                // Each page entry starts with an int that is read only to advance;
                                // its amount field is filled in where the list in sub-code 2 uses
                                // setPrice.
                                rawPacket.input().readInt();
                                pageEntry.id = rawPacket.input().readInt();
                                pageEntry.name = rawPacket.input().readUTF();
                                pageEntry.amount = rawPacket.input().readInt();
                                pageEntry.description = rawPacket.input().readUTF();
                                rawPacket.input().readBoolean();
                                pageEntries.addElement(pageEntry);
                            }
                            SessionController.showItemsAt(pageEntries, pageStart, pageTotal, pageKind);
                            break;
                        }
                        case 6: {
                            byte result = rawPacket.input().readByte();
                            // Result 0 reads the cost, shows label 29, subtracts the cost from the
                            // player's money and floats the negated value near the bottom bar. For
                            // example, a cost of 50 shows "-50" at height minus barHeight. Result
                            // 1 shows the server's text, and other results read nothing.
                            if (result == 0) {
                                int cost = rawPacket.input().readInt();
                                Screen.showMessage(LocaleStrings.getString(29), true);
                                GameController.player.addMoney(-cost);
                                FloatingText.spawn(new StringBuffer().append("").append(-cost).toString(), AppCanvas.centerX,
                                    AppCanvas.height - Metrics.barHeight, -2);
                                break;
                            }
                            if (result == 1) {
                                Screen.showMessage(rawPacket.input().readUTF(), true);
                            }
                            break;
                        }
                        case 16: {
                            ((GameScreen) AppCanvas.getCurrent()).endWait();
                            Vector records = new Vector();
                            while (rawPacket.input().available() > 0) {
                                int recordPosition = rawPacket.input().readInt();
                                // The position int comes before the constructor's int and UTF
                                // arguments on the wire, so it is held in a local and assigned
                                // after the entry is built.
                                RecordEntry recordEntry = new RecordEntry(rawPacket.input().readInt(), rawPacket.input().readUTF());
                                recordEntry.text = rawPacket.input().readUTF();
                                recordEntry.position = recordPosition;
                                records.addElement(recordEntry);
                            }
                            SessionController.updateProfile(records);
                            break;
                        }
                        case 17: {
                            byte outcome = rawPacket.input().readByte();
                            // The server text is always shown. The gain int follows only when the
                            // outcome is 0; for example, a gain of 20 shows "<label 14>20" and
                            // floats "+20" at the screen centre.
                            Screen.showMessage(rawPacket.input().readUTF(), true);
                            if (outcome == 0) {
                                int gain = rawPacket.input().readInt();
                                Screen.showMessage(LocaleStrings.getString(14) + gain, true);
                                FloatingText.spawn("+" + gain, AppCanvas.centerX, AppCanvas.centerY, -1);
                            }
                            break;
                        }
                        case 18: {
                            Vector ids = new Vector();
                            while (rawPacket.input().available() > 0) {
                                // Each id is boxed as an Integer so it can be stored in the
                                // Vector.
                                ids.addElement(new Integer(rawPacket.input().readInt()));
                            }
                            SessionController.refreshBackgrounds(ids);
                            break;
                        }
                        case 19: {
                            int listId = rawPacket.input().readInt();
                            int namedCount = rawPacket.input().readInt();
                            Vector namedList = new Vector();
                            // Exactly namedCount slots are read after the list id, each an int id
                            // and a UTF name.
                            for (int i = 0; i < namedCount; i++) {
                                ItemSlot named = new ItemSlot((byte) 1);
                                named.id = rawPacket.input().readInt();
                                named.name = rawPacket.input().readUTF();
                                namedList.addElement(named);
                            }
                            SessionController.showGroup(listId, namedList);
                            break;
                        }
                        default:
                            break;
                    }
                    break;
                }

                default:
                    // Before command 61 sets a fallback, unhandled commands are dropped, but the
                    // packet is still released below.
                    if (fallbackHandler != null) {
                        fallbackHandler.onMessage(rawPacket);
                    }
                    break;
            }
        } catch (Exception exc) {
            // Swallowed; the packet is still released below
        } finally {
            // The packet is released whether dispatch succeeded, threw, or hit an unknown command,
            // so no branch may keep rawPacket or its stream after onMessage returns.
            rawPacket.release();
        }
    }

    /**
     * Builds a readable location from the three bytes: z selects a menu entry name, and x and y
     * are printed as decimal numbers after labels 290 and 22. For example, x 3 and y 5 with a
     * matching entry "Hall" give "Hall, <label 290> 3, <label 22> 5". A z of -1 returns the empty
     * string, and a z with no matching entry keeps the empty name, so the result then starts with
     * ", ".
     */
    private static String formatLocation(byte x, byte y, byte z) {
        String locationName = "";
        if (z != -1) {
            // The first entry whose id equals z supplies the name, and the search stops there.
            for (int i = 0; i < AppController.menuEntries.length; i++) {
                if (AppController.menuEntries[i].id == z) {
                    locationName = AppController.menuEntries[i].name;
                    break;
                }
            }
            return new StringBuffer()
                .append(locationName)
                .append(", ")
                .append(LocaleStrings.getString(290))
                .append(" ")
                .append(x)
                .append(", ")
                .append(LocaleStrings.getString(22))
                .append(" ")
                .append(y)
                .toString();
        } else {
            return locationName;
        }
    }
}
