/*
 * Keeps the session of one game in static fields and routes its commands and packets. init stores
 * the game type, player and connection, picks the rule set and packet handler for that type, and
 * rebuilds the menu commands. Each command calls back into invoke, which either sends a request
 * packet or hands the action to the ScreenActions listener. The read methods parse server packets.
 * readBoardJoin builds the room screen into gameView, and the later seat methods cast gameView to
 * RoomBase, so they rely on a board join having come first.
 */
import java.io.IOException;
import java.util.Vector;

public final class GameController implements Callback {

    /**
     * Game type code set by init; it picks the player and room subclasses when packets are read,
     * and it is sent as the zone in the strongest-list request.
     */
    public static byte gameType;
    /**
     * Local player; board joins and score changes that name its iconId also update its level or
     * money.
     */
    public static PlayerInfo player;
    /**
     * Room screen built by readBoardJoin, or null for a type with no room; the other read methods
     * cast it to RoomBase.
     */
    public static AppScreen gameView;

    /**
     * Replaced on every init; getInstance creates one only when none exists.
     */
    private static GameController instance;
    /**
     * Receives the actions that need no packet; every use checks it for null first.
     */
    public static ScreenActions listener;

    /**
     * The command fields are reassigned whenever a GameController is constructed, so each init, or
     * a first getInstance call, replaces them.
     */
    public static UiCommand cmdInfo;
    public static UiCommand cmdStrongest;
    public static UiCommand cmdRichest;
    public static UiCommand cmdFriends;
    public static UiCommand cmdLotto;
    public static UiCommand cmdTransfer;

    public static Callback commandListener;

    /**
     * Construction also rebuilds the static commands as a side effect.
     */
    public static GameController getInstance() {
        if( instance == null ){
            instance = new GameController();
        }
        return instance;
    }

    /**
     * Must run before the read methods, since they switch on gameType and compare against player.
     */
    public static void init(byte gameType, PlayerInfo player, SocketClient socketClient) {
        instance = new GameController();
        GameController.gameType = gameType;
        GameController.player = player;
        Network.connection = socketClient;
        byte f = gameType;
        // Cleared first, so a type code with no case here, such as 4 or 7, which getGameName still
        // names, keeps no rule set from an earlier game.
        GameRules.current = null;
        switch (f) {
            case 1:
                GameRules.current = new Type1Rules();
                break;
            case 2:
                GameRules.current = new Type2Rules();
                break;
            case 5:
                GameRules.current = new Type5Rules();
                break;
            case 8:
                GameRules.current = new Type8Rules();
                break;
            case 9:
                GameRules.current = new Type9Rules();
                break;
            // Types 12 and 3 share one rule set, as they also share the player and room classes
            // below.
            case 12:
            case 3:
                GameRules.current = new Type3Rules();
                break;
            case 11:
                GameRules.current = new Type11Rules();
                break;
            case 13:
                GameRules.current = new Type13Rules();
                break;
        }
        // the packet handler of this game gets the packets LobbyMessageHandler does not read
        MessageListener[] handlers = { new CaroPacketHandler(), new PacketDispatcher(), new PacketHandler(), new RoomPacketHandler() };
        // The loop does not stop at a match, so when several handlers accept the type the last one
        // in the array wins, and if none accepts, the field stays null.
        LobbyController.activeHandler = null;
        for (int i = 0; i < handlers.length; i++) {
            if (handlers[i].accepts(gameType)) {
                LobbyController.activeHandler = handlers[i];
            }
        }
        return;
    }

    /**
     * Maps a type code to its localized name; 7 and 13 share one string, and any unlisted code
     * returns null.
     */
    public static String getGameName(byte gameType) {
        switch (gameType) {
            case 1:
                return LocaleStrings.getString(38);
            case 2:
                return LocaleStrings.getString(398);
            case 5:
                return LocaleStrings.getString(58);
            case 8:
                return LocaleStrings.getString(351);
            case 12:
                return LocaleStrings.getString(356);
            case 3:
                return LocaleStrings.getString(357);
            case 9:
                return LocaleStrings.getString(59);
            case 11:
                return LocaleStrings.getString(20);
            case 13:
                return LocaleStrings.getString(254);
            case 7:
                return LocaleStrings.getString(254);
            case 4:
                return LocaleStrings.getString(554);
        }
        return null;
    }

    public static void flushCommands() {
        if( commandListener != null ) {
            commandListener.invoke(null);
        }
    }

    /**
     * Rebinds only the connection and listener; the game type, player and rules are kept.
     */
    public static void setCallbacks(SocketClient socketClient, ScreenActions listener) {
        Network.connection = socketClient;
        GameController.listener = listener;
    }

    /**
     * Sends no packet; the listener shows the level for the given icon id, and nothing happens
     * without a listener.
     */
    public static void requestInfo(int iconId) {
        System.out.println(new StringBuffer().append("Get Info Of ...").toString());
        if (listener != null) {
            listener.showLevel(iconId);
        }
        return;
    }

    public static void requestStrongest(int level, byte zoneId) {
        System.out.println(new StringBuffer().append("Get Strongest List.").toString());
        Packet packet = new Packet(30);
        // Field order is fixed by the packet: the zone byte first, then the level int. invoke
        // passes level 0 with the game type as the zone.
        packet.writeByte(zoneId);
        packet.writeInt(level);
        if (Network.connection != null) {
            Network.connection.sendPacket(packet);
        }
        // The prompt is shown even when there is no connection and nothing was sent.
        Screen.showExitPrompt(true);
        return;
    }

    /**
     * Same pattern as requestStrongest, but this packet carries only the level.
     */
    public static void requestRichest(int level) {
        System.out.println(new StringBuffer().append("Get Richest List.").toString());
        Packet packet = new Packet(31);
        packet.writeInt(level);
        if (Network.connection != null) {
            Network.connection.sendPacket(packet);
        }
        Screen.showExitPrompt(true);
        return;
    }

    /**
     * Reached only from invoke; the friend list comes from the listener rather than from a packet
     * here.
     */
    private static void requestFriends() {
        System.out.println(new StringBuffer().append("Get Friend List.").toString());
        if (listener != null) {
            listener.requestFriendList();
        }
        return;
    }

    public static void requestMenu() {
        if (listener != null) {
            listener.vibrateIfOn();
        }
        return;
    }

    /**
     * Each command's id is the case that invoke switches on, and this controller is passed as its
     * callback; ids 51 and 42, also handled in invoke, are not created here.
     */
    public GameController() {
        cmdInfo = new UiCommand(1, LocaleStrings.getString(387), this);
        cmdStrongest = new UiCommand(2, LocaleStrings.getString(347), this);
        cmdRichest = new UiCommand(3, LocaleStrings.getString(287), this);
        cmdFriends = new UiCommand(4, LocaleStrings.getString(127), this);
        new UiCommand(5, LocaleStrings.getString(269), this);
        cmdLotto = new UiCommand(7, LocaleStrings.getString(472), this);
        cmdTransfer = new UiCommand(38, LocaleStrings.getString(364), this);
    }

    /**
     * Null arguments keep the current connection and player, which is how invoke calls it. The
     * lotto state is reset and request 1402 is handed to Network.sendRequest whether or not a
     * connection was passed.
     */
    public static void openLotto(SocketClient socketClient, PlayerInfo playerRecord) {
        if (socketClient != null) {
            Network.connection = socketClient;
        }
        if (playerRecord != null) {
            player = playerRecord;
        }
        LottoScreen.playing = false;
        Screen.showExitPrompt(true);
        Network.sendRequest(1402);
        return;

    }

    /**
     * params must be an Object array whose first element is the UiCommand that fired. Case 1 needs
     * player to be set, and ids with no case do nothing.
     */
    @Override
    public final void invoke(Object params) {
        UiCommand command = (UiCommand) ((Object[]) params)[0];
        System.out.println(new StringBuffer().append("Lumen Game Controller, Command ID: ").append(command.id).toString());
        switch (command.id) {
            case 38:
                if (listener != null) {
                    listener.showTransfer();
                }
                break;
            case 1:
                requestInfo(player.iconId);
                break;
            case 2:
                requestStrongest(0, gameType);
                break;
            case 3:
                requestRichest(0);
                break;
            case 4:
                getInstance();
                requestFriends();
                break;
            case 5:
                getInstance();
                System.out.println(new StringBuffer().append("Get Quest List.").toString());
                break;
            case 51:
                System.out.println(new StringBuffer().append("Get friend list to invite play with.").toString());
                Screen.showExitPrompt(true);
                Network.sendRequest(1301);
                break;
            case 42:
                requestFriends();
                break;
            case 7:
                openLotto(null, null);
                break;
        }
        return;
    }

    /**
     * Packet layout: zone byte, table byte, leader id int and bet int, then seat records until no
     * input remains.
     */
    public static void readBoardJoin(Packet packet) throws IOException {
        byte zoneId = packet.input().readByte();
        byte tableId = packet.input().readByte();
        int leaderId = packet.input().readInt();
        int bet = packet.input().readInt();
        Vector vector = new Vector();
        while (packet.input().available() > 0) {
            PlayerInfo playerRecord = null;
            // Seat classes follow the type: 2 and 11, 5 and 9, and 3 and 12 each share one class,
            // and all other types use PlayerInfo.
            byte f = gameType;
            switch (f) {
                case 2:
                case 11:
                    playerRecord = new Type2Player();
                    break;
                case 5:
                case 9:
                    playerRecord = new Type5Player();
                    break;
                case 12:
                case 3:
                    playerRecord = new Type3Player();
                    break;
                default:
                    playerRecord = new PlayerInfo();
                    break;
            }
            playerRecord.iconId = packet.input().readInt();
            // An iconId of -1 marks an empty seat whose record is only that int. For example,
            // seats (-1, 7) read 4 bytes for the first, then an id, a name, a long for money, a
            // short variant, an int level and a boolean for the second.
            if (playerRecord.iconId == -1) {
                playerRecord.setName("");
            } else {
                playerRecord.setName(packet.input().readUTF());
                playerRecord.setMoney(packet.input().readLong());
                playerRecord.iconVariant = packet.input().readShort();
                playerRecord.setLevel(packet.input().readInt());
                playerRecord.highlighted = packet.input().readBoolean();
                // Keeps the local player's level and money in step with what the server sent for
                // its own seat.
                if (playerRecord.iconId == player.iconId) {
                    player.setLevel(playerRecord.getLevel());
                    player.setMoney(playerRecord.getMoney());
                }
            }
            vector.addElement(playerRecord);
        }

        // no room of an earlier game is kept for a type without a room
        gameView = null;
        switch (gameType) {
            case 5:
                gameView = new Type5Room();
                break;
            case 13:
                gameView = new Type13Room();
                break;
            case 9:
                gameView = new Type9Room();
                break;
            case 2:
                gameView = new Type2Room();
                break;
            case 3:
            case 12:
                gameView = new Type3Room();
                break;
            case 1:
                gameView = new Type1Room();
                break;
            case 8:
                gameView = new Type8Room();
                break;
            case 11:
                gameView = new Type11Room();
                break;
        }

        // For types with no room, such as 4 or 7, the packet is only consumed. Otherwise the room
        // gets the seats in packet order, and the current screen's name is pushed on the history
        // before switching.
        if (gameView != null) {
            ((RoomBase) gameView).setRoom(zoneId, tableId, leaderId, bet, vector);
            AppScreen.history.push(AppCanvas.getCurrent().name);
            gameView.switchTo(0);
        }
    }

    /**
     * Packet layout: zone byte, table byte, an int matched against the seats' iconIds, the score
     * change int, then a chat string.
     */
    public static void readScoreChange(Packet packet) throws IOException {
        byte zoneId = packet.input().readByte();
        byte tableId = packet.input().readByte();
        int seatIndex = packet.input().readInt();
        int score = packet.input().readInt();
        String msg = packet.input().readUTF();
        // A packet for another table or zone is read fully but ignored; gameView must already hold
        // a RoomBase.
        if (((RoomBase) gameView).tableId == tableId && ((RoomBase) gameView).zoneId == zoneId) {
            int delta = score;
            int seatId = seatIndex;
            RoomBase room = (RoomBase) gameView;
            // A zero change does nothing, not even showing the chat message.
            if (delta != 0) {
                // Walks the seats from last to first, skips empty ones and stops at the first seat
                // whose iconId matches; if none matches, nothing happens.
                for (int i = room.seats.size(); --i >= 0;) {
                    PlayerInfo p = (PlayerInfo) room.seats.elementAt(i);
                    if ((p != null) && (p.iconId != -1) && (p.iconId == seatId)) {
                        p.addMoney(delta);
                        if (player.iconId == seatId) {
                            player.addMoney(delta);
                        }
                        // Gains get a leading plus and losses keep their own minus: 25 shows +25,
                        // and -10 shows -10.
                        room.showSeatBubble(p.iconId, delta >= 0 ? new StringBuffer().append("+").append(delta).toString() : new StringBuffer().append("").append(delta).toString());
                        if (!msg.equals("")) {
                            room.onSeatChat(p.iconId, msg);
                        }
                        return;
                    }
                }

            }
        }
    }

    /**
     * Uses the same seat-class choice as readBoardJoin, but every record here is full, with no -1
     * empty case, and the local player is not updated.
     */
    public static void readPlayerJoin(Packet packet) throws IOException {
        PlayerInfo playerRecord = null;
        byte f = gameType;
        switch (f) {
            case 12:
            case 3:
                playerRecord = new Type3Player();
                break;
            case 2:
            case 11:
                playerRecord = new Type2Player();
                break;
            case 5:
            case 9:
                playerRecord = new Type5Player();
                break;
            default:
                playerRecord = new PlayerInfo();
                break;
        }
        // Packet layout: seat byte, iconId int, name, money long, variant short, level int.
        byte seat = packet.input().readByte();
        playerRecord.iconId = packet.input().readInt();
        playerRecord.setName(packet.input().readUTF());
        playerRecord.setMoney(packet.input().readLong());
        playerRecord.iconVariant = packet.input().readShort();
        playerRecord.setLevel(packet.input().readInt());
        // New arrivals start unhighlighted with rank -1.
        playerRecord.highlighted = false;
        playerRecord.rank = -1;
        RoomBase room = (RoomBase) gameView;
        room.onSeatUpdate(seat, playerRecord);
    }

    /**
     * Reads the leaving id and the new leader id, both ints, and lets the room update its seats.
     */
    public static void readPlayerLeave(Packet packet) throws IOException {
        int clientId = packet.input().readInt();
        int leaderId = packet.input().readInt();
        RoomBase room = (RoomBase) gameView;
        room.onSeatLeave(clientId, leaderId);
    }

    public static void readPlayerReady(Packet packet) throws IOException {
        int clientId = packet.input().readInt();
        boolean ready = packet.input().readBoolean();
        RoomBase room = (RoomBase) gameView;
        room.onSeatReady(clientId, ready);
    }
}
