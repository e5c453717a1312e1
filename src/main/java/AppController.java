/*
 * Acts as the application-wide controller of a MIDlet game client. Static entry points start the
 * canvas and splash screen, load the language and labels, build the main and game menus, and open
 * screens and dialogs when server replies arrive. The one instance, set in the constructor,
 * creates the UiCommand objects and is passed to each of them as its target; its invoke method
 * switches on the command id and turns each action into ServerSession requests, screen changes,
 * SMS sending or platform calls. Most state is static and shared with other classes: AppCanvas's
 * current screen, AppScreen.dialog and history, MenuScreen.selectedIndex and pendingAction. The
 * constructor must run before updateLabels, buildMenus or showGameMenu, because those read the
 * command fields it fills; camera capture flows through startCamera, commandAction, takeSnapshot
 * and stopCamera, which share the player, control, commands and callback fields.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Extends AppScreen, so ids with no case in invoke fall back to AppScreen.invoke and closeDialog
 * is available. Implements CommandListener for the camera Form's lcdui commands and Callback so it
 * can be the target of the UiCommands it builds.
 */
public final class AppController extends AppScreen implements CommandListener, Callback {

    private static String   introUrl = "http://portal.example/";
    private static String   rulesUrl = "http://portal.example/component/wap/baiviet/4/";
    public static Callback  defaultCallback = new MenuCommand();
    /**
     * state and stateText stay in step only when written through setState; assigning state
     * directly leaves stateText holding the old number.
     */
    public static int       state = 0;
    public static String    stateText = "0";
    public static boolean   rememberLogin;
    /**
     * Cached hotline number. getHotline fills it lazily from the record store or the JAD
     * attribute, and callHotline replaces it after a successful dial.
     */
    private static String   hotline;

    /**
     * Set by the constructor and cleared by shutdown. startCamera registers it as the command
     * listener of the camera Form.
     */
    public static AppController instance;
    /**
     * Game and main-menu commands whose labels updateLabels rewrites after a language change;
     * their ids are fixed in the constructor.
     */
    private static UiCommand
        itemMessageBox,
        itemEvent,
        itemMyProfile,
        itemChat,
        itemGames,
        itemTopUp,
        itemShop,
        itemSetting,
        itemRanking,
        itemCard13,
        itemRegister,
        itemPhom,
        itemBlackjack,
        itemBaiCao,
        itemTetris,
        itemChineseChess,
        itemChess,
        itemCaro,
        itemCard13N,
        itemMoreGames,
        itemEmoticons;
    /**
     * Public commands that other classes can attach to their own menus; each id still resolves
     * through the switch in invoke.
     */
    public static UiCommand
        itemFeedback,
        itemContactUs,
        itemTellFriend,
        itemClearData,
        itemBuyLotto,
        itemIntroduction,
        itemRules,
        itemTransfer;
    private static UiCommand
        itemInviteSend;
    public static UiCommand
        itemInviteConfirm;
    private static UiCommand
        itemFeedbackSend,
        itemFriendList,
        itemTransferOk,
        itemNotice;
    public static UiCommand
        itemQuit;

    /**
     * Rebuilt by updateLabels. Each entry pairs a game code with a localized name, using the same
     * code-to-string pairs that showGameMenu uses for its tiles.
     */
    public static MenuEntry[] menuEntries;
    /**
     * Game codes from the last non-empty list passed to showGameMenu, one byte per tile, in server
     * order.
     */
    private static byte[] menuCodes;
    /**
     * Emptied by the games command (id 14) before its request goes out, and replaced by
     * showGameMenu with the reply list.
     */
    private static Vector menuCodeList;
    public static MenuTile[] mainMenuItems;
    /**
     * Game tiles built by showGameMenu, with one extra last slot that always holds the more-games
     * tile.
     */
    public static MenuTile[] menuItems;

    public static boolean hasNewEvent = false;

    /**
     * Marks which lobby action waits after enterLobby: 1 is set by case 200, 0 by case 201 and 2
     * by case 205.
     */
    public static int pendingAction = 0;

    /**
     * Filled by case 205 from the first two fields of the find dialog; being bytes, they hold only
     * -128 to 127.
     */
    public static byte targetRoom, targetBoard;
    /**
     * Third field of the find dialog, stored by case 205 after enterLobby has already been called.
     */
    public static String boardPassword;
    /**
     * Game kind given to showForm. It stays on this instance, so the form's cell commands (ids
     * 200, 201, 203 and, through the find dialog, 205) act on the game chosen last.
     */
    private byte formKind;
    /**
     * Find dialog built by case 202; case 205 reassigns it from AppScreen.dialog before reading
     * its fields.
     */
    private OptionDialog dialog;
    /**
     * Built on the first showForm call and reused afterwards; later calls only refresh the five
     * cell texts for the current language.
     */
    private Screen form;

    /**
     * Appended after the typed message by sendSms; only openInvite assigns it, so openInviteTo
     * reuses the last value set there.
     */
    private static String inviteText;
    /**
     * Decides what the confirm command (id 55) does: 1 sends the SMS at once, any other value
     * opens ContactListScreen.
     */
    public static int smsMode = 0;

    /**
     * Camera state shared by startCamera, takeSnapshot and stopCamera; stopCamera nulls every one
     * of these fields.
     */
    private static VideoControl videoControl;
    private static Player player;

    private static Command
            snapshotCommand,
            cancelCommand;

    private static Callback
            snapshotCallback;

    public static void refresh() {
        AppCanvas.instance.repaint();
    }

    public static void showIcon(AnimatedIcon ico) {
        register(ico);
    }

    /**
     * No duplicate check is made, so registering the same icon twice adds it twice to the shared
     * AppScreen.icons Vector.
     */
    public static void register(AnimatedIcon ico) {
        AppScreen.icons.addElement(ico);
        ico.registered = true;
    }

    /**
     * Stops the canvas loop first and disconnects any session, then calls notifyDestroyed through
     * AppCanvas.instance before that reference is cleared; clearing AppCanvas.instance earlier
     * would make the destroy call unreachable.
     */
    public static void shutdown() {
        AppCanvas.running = false;
        if (ServerSession.session != null)
            ServerSession.session.disconnect();
        if (AppCanvas.instance != null)
            AppCanvas.instance.midlet.notifyDestroyed();
        instance = null;
        GameController.player = null;
        AppCanvas.instance = null;
    }

    public static void suspend() {
        AppCanvas.paused = true;
    }

    /**
     * Also reached through command id -1 and from stopCamera, so the canvas redraws when control
     * returns to it.
     */
    static void resume() {
        AppCanvas.paused = false;
        AppCanvas.instance.repaint();
    }

    public static void openStartScreen() {
        StartDialog screen = new StartDialog();
        screen.build();
        screen.setActive(true);
    }

    public static void openList(Vector items) {
        new RankingScreen(items).open(1, true);
    }

    /**
     * Each UiCommand id is matched against the cases in invoke. Changing an id here means changing
     * its case there as well.
     */
    public AppController() {
        // Each command below gets this controller as its target, so a selected command lands in
        // invoke with its id.
        instance = this;
        itemQuit           = new UiCommand(100, LocaleStrings.getString(109)    , this);
        itemCard13           = new UiCommand(1  , LocaleStrings.getString(300)    , this);
        itemRegister        = new UiCommand(2  , LocaleStrings.getString(300)    , this);
        itemBlackjack        = new UiCommand(3  , LocaleStrings.getString(300)    , this);
        itemBaiCao       = new UiCommand(4  , LocaleStrings.getString(300)    , this);
        itemTetris         = new UiCommand(5  , LocaleStrings.getString(300)    , this);
        itemChineseChess           = new UiCommand(6  , LocaleStrings.getString(300)    , this);
        itemChess        = new UiCommand(7  , LocaleStrings.getString(300)    , this);
        itemCaro          = new UiCommand(8  , LocaleStrings.getString(300)    , this);
        itemCard13N         = new UiCommand(108, LocaleStrings.getString(300)    , this);
        itemPhom          = new UiCommand(109, LocaleStrings.getString(300)    , this);
        itemMoreGames            = new UiCommand(9  , LocaleStrings.getString(300)    , this);
        // Kept in no field; its id 60 has no case in invoke, so it is passed on to
        // AppScreen.invoke.
        new UiCommand(60 , LocaleStrings.getString(300)    , this);
        itemMessageBox         = new UiCommand(10 , LocaleStrings.getString(300)    , this);
        itemEvent            = new UiCommand(11 , LocaleStrings.getString(300)    , this);
        itemMyProfile            = new UiCommand(12 , LocaleStrings.getString(300)    , this);
        itemChat          = new UiCommand(13 , LocaleStrings.getString(300)    , this);
        itemGames         = new UiCommand(14 , LocaleStrings.getString(300)    , this);
        itemTopUp        = new UiCommand(15 , LocaleStrings.getString(300)    , this);
        itemShop            = new UiCommand(16 , LocaleStrings.getString(300)    , this);
        itemSetting           = new UiCommand(17 , LocaleStrings.getString(300)    , this);
        itemRanking            = new UiCommand(18 , LocaleStrings.getString(300)    , this);
        // Kept in no field; its id 19 still has a case in invoke, which requests the player's
        // current room.
        new UiCommand(19 , LocaleStrings.getString(241)    , this);
        itemContactUs        = new UiCommand(32 , LocaleStrings.getString(30)     , this);
        itemClearData            = new UiCommand(33 , LocaleStrings.getString(49)     , this);
        itemIntroduction           = new UiCommand(35 , LocaleStrings.getString(149)    , this);
        itemRules             = new UiCommand(36 , LocaleStrings.getString(184)    , this);
        itemTellFriend         = new UiCommand(37 , LocaleStrings.getString(350)    , this);
        itemTransfer         = new UiCommand(38 , LocaleStrings.getString(364)    , this);
        itemTransferOk         = new UiCommand(39 , LocaleStrings.getString(241)    , this);
        itemFriendList            = new UiCommand(42 , LocaleStrings.getString(127)    , this);
        itemEmoticons             = new UiCommand(44 , LocaleStrings.getString(97)     , this);
        itemFeedback            = new UiCommand(45 , LocaleStrings.getString(51)     , this);
        itemFeedbackSend         = new UiCommand(46 , LocaleStrings.getString(241)    , this);
        itemNotice          = new UiCommand(47 , LocaleStrings.getString(241)    , this);
        // Kept in no field; its id 49 maps to the logout case in invoke.
        new UiCommand(49 , LocaleStrings.getString(50)     , this);
        itemBuyLotto            = new UiCommand(50 , LocaleStrings.getString(472)    , this);
        itemInviteSend         = new UiCommand(53 , LocaleStrings.getString(313)    , this);
        itemInviteConfirm         = new UiCommand(55 , LocaleStrings.getString(480)    , this);
    }

    /**
     * getAppProperty reads the named attribute from the application descriptor or manifest and
     * returns null when it is absent; the version and vendor getters below work the same way.
     */
    public static String getAppName() {
        return AppCanvas.instance.midlet.getAppProperty("MIDlet-Name");
    }

    public static String getAppVersion() {
        return AppCanvas.instance.midlet.getAppProperty("MIDlet-Version");
    }

    public static String getAppVendor() {
        return AppCanvas.instance.midlet.getAppProperty("MIDlet-Vendor");
    }

    /**
     * Lookup order is the cache, then the "Hotline" record that callHotline writes, then the JAD
     * "Hotline" attribute. If all are missing the result is null, and because null is not cached,
     * the next call looks again.
     */
    public static String getHotline() {
        if (hotline == null) {
            if ((hotline = RecordStorage.readRawString("Hotline")) == null)
                hotline = AppCanvas.instance.midlet.getAppProperty("Hotline");
        }
        return hotline;
    }

    /**
     * AppCanvas.init must run first because the following lines read AppCanvas.instance.midlet.
     * The "Provider" attribute must be a decimal integer: if it is missing or not numeric,
     * Integer.parseInt throws and the splash screen is never opened.
     */
    public static void initApp(MIDlet m) {
        AppCanvas.init(m).start();
        ServerSession.provider = Integer.parseInt(AppCanvas.instance.midlet.getAppProperty("Provider"));
        // The client version is the MIDlet-Version attribute with the literal "Beta" appended,
        // with no separator between them.
        LoginScreen.clientVersion = getAppVersion() + "Beta";

        new SplashScreen(new SplashListener()).switchTo(0);
    }

    /**
     * Maps the stored "lang" record to index 0 or 1 for both Messages and LocaleStrings. Any other
     * value, including a missing record, falls back to 0 and writes L_VI, so the next start finds
     * a known value.
     */
    public static void loadLanguage() {
        String language = RecordStorage.readRawString("lang");

        if ("L_VI".equals(language)) {
            Messages.language = 0;
            LocaleStrings.language = 0;
        } else if ("L_EN".equals(language)) {
            Messages.language = 1;
            LocaleStrings.language = 1;
        } else {
            Messages.language = 0;
            LocaleStrings.language = 0;
            RecordStorage.writeRawString("lang", "L_VI");
        }
    }

    /**
     * settings[1] is both the on switch and the value copied to the canvas's vibrationTime; the
     * platform vibration itself is always requested for 500 ms here.
     */
    public static void vibrateIfOn() {
        if (SettingsScreen.settings[1] != 0) {
            Display.getDisplay(AppCanvas.instance.midlet).vibrate(500);
            AppCanvas.instance.vibrationTime = SettingsScreen.settings[1];
        }
    }

    /**
     * Must run after the constructor and after the language is chosen; it repeats the
     * constructor's label choices for the current LocaleStrings.language. itemNotice,
     * itemInviteSend and itemInviteConfirm are not relabelled here, and openInvite sets the
     * confirm label itself.
     */
    public static void updateLabels() {
        itemCard13.label       = LocaleStrings.getString(300);
        itemRegister.label    = LocaleStrings.getString(300);
        itemBlackjack.label    = LocaleStrings.getString(300);
        itemBaiCao.label   = LocaleStrings.getString(300);
        itemTetris.label     = LocaleStrings.getString(300);
        itemChineseChess.label       = LocaleStrings.getString(300);
        itemChess.label    = LocaleStrings.getString(300);
        itemCaro.label      = LocaleStrings.getString(300);
        itemCard13N.label     = LocaleStrings.getString(300);
        itemPhom.label      = LocaleStrings.getString(300);
        itemMoreGames.label        = LocaleStrings.getString(300);
        itemMessageBox.label     = LocaleStrings.getString(300);
        itemEvent.label        = LocaleStrings.getString(300);
        itemMyProfile.label        = LocaleStrings.getString(300);
        itemChat.label      = LocaleStrings.getString(300);
        itemGames.label     = LocaleStrings.getString(300);
        itemTopUp.label    = LocaleStrings.getString(300);
        itemShop.label        = LocaleStrings.getString(300);
        itemSetting.label       = LocaleStrings.getString(300);
        itemRanking.label        = LocaleStrings.getString(300);

        itemContactUs.label    = LocaleStrings.getString(30);
        itemClearData.label        = LocaleStrings.getString(49);
        itemIntroduction.label       = LocaleStrings.getString(149);
        itemRules.label         = LocaleStrings.getString(184);
        itemTellFriend.label     = LocaleStrings.getString(350);
        itemTransfer.label     = LocaleStrings.getString(364);
        itemTransferOk.label     = LocaleStrings.getString(241);
        itemFriendList.label        = LocaleStrings.getString(127);
        itemEmoticons.label         = LocaleStrings.getString(97);
        itemFeedback.label        = LocaleStrings.getString(51);
        itemFeedbackSend.label     = LocaleStrings.getString(241);

        // Codes and string keys match the tiles that showGameMenu builds, e.g. code 3 uses string
        // 357 in both places.
        menuEntries = new MenuEntry[]{
            new MenuEntry(3  , LocaleStrings.getString(357)),
            new MenuEntry(13 , LocaleStrings.getString(254)),
            new MenuEntry(11 , LocaleStrings.getString(20)),
            new MenuEntry(2  , LocaleStrings.getString(398)),
            new MenuEntry(1  , LocaleStrings.getString(38)),
            new MenuEntry(12 , LocaleStrings.getString(356)),
            new MenuEntry(5  , LocaleStrings.getString(58)),
            new MenuEntry(8  , LocaleStrings.getString(351)),
            new MenuEntry(9  , LocaleStrings.getString(59))
        };

        itemBuyLotto.label        = LocaleStrings.getString(472);

        itemQuit.label       = LocaleStrings.getString(109);

        SessionController.connectCommand.label =
                LocaleStrings.getString(374);
    }

    /**
     * Builds the nine-tile main menu in a fixed order, with the event and message tiles fifth and
     * sixth and the profile tile last, each using its own MenuTile subclass. Labels are read at
     * call time, so call it again after a language change.
     */
    public static void buildMenus() {
        MessageMenuItem messageTile = new MessageMenuItem(1, LocaleStrings.getString(198), itemMessageBox);
        RequestMenuItem eventTile = new RequestMenuItem(8, LocaleStrings.getString(108), itemEvent);
        ProfileMenuItem profileTile = new ProfileMenuItem(0, LocaleStrings.getString(305), itemMyProfile);
        mainMenuItems = new MenuTile[]{
            new MenuTile(2, LocaleStrings.getString(135), itemGames),
            new MenuTile(3, LocaleStrings.getString(330), itemShop),
            new MenuTile(4, LocaleStrings.getString(274), itemTopUp),
            new MenuTile(5, LocaleStrings.getString(44), itemChat), eventTile, messageTile,
            new MenuTile(6, LocaleStrings.getString(329), itemSetting),
            new MenuTile(7, LocaleStrings.getString(270), itemRanking), profileTile
        };
    }

    /**
     * Builds six lines: money, level with the percent in brackets, then four counts. For example,
     * level "5" and percent "40" give a second line ending in "5 (40%)".
     */
    public static void showDetail(int playerId, String name, String money, String level,
            String percent, String wonCount, String lostCount, String drawCount, String gaveUpCount) {
        DetailScreen screen = new DetailScreen();
        screen.caption = name;
        screen.lines = new String[] { LocaleStrings.getString(200) + " " + money, LocaleStrings.getString(185) + " " + level + " (" + percent + "%)",
            LocaleStrings.getString(396) + wonCount, LocaleStrings.getString(193) + lostCount, LocaleStrings.getString(91) + drawCount, LocaleStrings.getString(150) + gaveUpCount };

        screen.setActive(true);
    }

    public static void openTopUp(Vector items) {
        SmsMenuScreen menu = new SmsMenuScreen();
        menu.setItems(items);
        menu.open(1, true);
    }

    /**
     * If the profile screen is current, it is updated in place. Otherwise the current screen is
     * pushed on history and a new MainScreen opens; its first argument is 0 when info.id equals
     * the local player's iconId and 1 otherwise, and its second is true when info is not a friend.
     */
    public static void showProfile(AccountInfo info) {
        if ("PROFILE".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
            MainScreen mainScreen = (MainScreen) AppCanvas.getCurrent();
            if (info != null)
                mainScreen.setAccount(info);
        } else {
            AppScreen.history.push(AppCanvas.getCurrent());
            MainScreen mainScreen = new MainScreen(
                    info.id == GameController.player.iconId ? (byte) 0 : (byte) 1,
                    !info.friend);
            if (info != null)
                mainScreen.setAccount(info);
            mainScreen.switchTo(1);
        }
    }

    /**
     * Any open dialog on the current screen is closed first; the items are passed on only when the
     * profile screen is current and are dropped otherwise.
     */
    public static void handleCommand(int kind, String[] items) {
        ((AppScreen) AppCanvas.getCurrent()).closeDialog();
        if ("PROFILE".equals(((AppScreen) AppCanvas.getCurrent()).name))
            ((MainScreen) AppCanvas.getCurrent()).setItems(kind, items);
    }

    /**
     * Stores the game kind for the cell commands, builds the five-option form once or relabels it,
     * then activates it.
     */
    private void showForm(byte kind) {
        formKind = kind;
        if (form == null) {
            // Centred horizontally because >> binds weaker than -, giving x = (width -
            // dialogWidth) / 2; for example, width 240 and dialogWidth 200 give x 20.
            form = new Screen(AppCanvas.width - AppCanvas.dialogWidth >> 1, 0, AppCanvas.dialogWidth, AppCanvas.dialogHeight);
            form.padding = Metrics.dialogPadding;
            form.modal = true;
            form.visible = true;
            form.rightCommand = UiCommand.BACK;
            // Starts above the screen at y -100 and targets (height - height/2) / 2; for example,
            // height 320 gives (320 - 160) >> 1 = 80.
            form.y = -100;
            form.targetY = AppCanvas.height - (AppCanvas.height >> 1) >> 1;

            Cell autoJoinCell = new Cell();
            autoJoinCell.setImage(Assets.icons[1]);
            autoJoinCell.setText(LocaleStrings.getString(447));
            // The five cells carry ids 200 to 204, each handled in invoke; the ids must stay in
            // step with those cases.
            autoJoinCell.command = new UiCommand(200, LocaleStrings.getString(241), this);
            form.addChild(autoJoinCell, false);

            Cell roomListCell = new Cell();
            roomListCell.setImage(Assets.icons[0]);
            roomListCell.setText(LocaleStrings.getString(448));
            roomListCell.command = new UiCommand(201, LocaleStrings.getString(241), this);
            form.addChild(roomListCell, false);

            Cell findBoardCell = new Cell();
            findBoardCell.setImage(Assets.icons[2]);
            findBoardCell.setText(LocaleStrings.getString(449));
            findBoardCell.command = new UiCommand(202, LocaleStrings.getString(241), this);
            form.addChild(findBoardCell, false);

            Cell strongestCell = new Cell();
            strongestCell.setImage(Assets.icons[4]);
            strongestCell.setText(LocaleStrings.getString(450));
            strongestCell.command = new UiCommand(203, LocaleStrings.getString(241), this);
            form.addChild(strongestCell, false);

            Cell richestCell = new Cell();
            richestCell.setImage(Assets.icons[3]);
            richestCell.setText(LocaleStrings.getString(451));
            richestCell.command = new UiCommand(204, LocaleStrings.getString(241), this);
            form.addChild(richestCell, false);
            form.setLayoutMode(1);

            // The second cell is focused before the first, so the last focus call lands on the
            // first cell.
            form.getChild(1).focus();

            form.getChild(0).focus();

            // height of the five options plus margins; scroll when it does not fit
            int formHeight = (form.margin + form.padding << 1) + form.children[0].height * 5;
            // Worked example: margin 2, padding 4 and cell height 30 give ((2 + 4) << 1) + 150 =
            // 162; with dialogHeight 140, the form is 140 high and scrolls over a content height
            // of 162.
            if (formHeight <= AppCanvas.dialogHeight) {
                form.height = formHeight;
            } else {
                form.height = AppCanvas.dialogHeight;
                form.contentSize.height = formHeight;
            }
        } else {
            ((Cell) form.children[0]).text = LocaleStrings.getString(447);
            ((Cell) form.children[1]).text = LocaleStrings.getString(448);
            ((Cell) form.children[2]).text = LocaleStrings.getString(449);
            ((Cell) form.children[3]).text = LocaleStrings.getString(450);
            ((Cell) form.children[4]).text = LocaleStrings.getString(451);
        }
        // Reached on both paths, so the same form object is shown again on each call.
        form.setActive(true);
    }

    /**
     * A plain lcdui Command only triggers a repaint. Any other argument must be an Object[] whose
     * element 0 is the UiCommand that fired, and its id selects the case below. The ids match those
     * given to the UiCommand objects built in the constructor, in showForm and in case 202. Ids
     * with no case here fall through to AppScreen.invoke.
     */
    public final void invoke(Object obj) {
        // lcdui Commands are handled before the cast, because they are not Object[] and casting
        // them would throw.
        if (obj instanceof Command) {
            AppCanvas.instance.repaint();
            return;
        }
        UiCommand cmd = (UiCommand) ((Object[]) obj)[0];

        switch (cmd.id) {
            case -1:
                resume();
                break;
            // Each game command opens the shared form with its own kind and sets
            // MenuScreen.selectedIndex; the id and kind differ, e.g. id 4 gives kind 11 and index
            // 2.
            case 1:
                showForm((byte) 3);
                MenuScreen.selectedIndex = 0;
                break;
            case 3:
                showForm((byte) 2);
                MenuScreen.selectedIndex = 3;
                break;
            case 4:
                showForm((byte) 11);
                MenuScreen.selectedIndex = 2;
                break;
            case 5:
                showForm((byte) 8);
                MenuScreen.selectedIndex = 8;
                break;
            case 6:
                showForm((byte) 5);
                MenuScreen.selectedIndex = 5;
                break;
            case 7:
                showForm((byte) 9);
                MenuScreen.selectedIndex = 6;
                break;
            case 8:
                showForm((byte) 1);
                MenuScreen.selectedIndex = 7;
                break;
            case 9:
                Screen.showExitPrompt(true);
                ServerSession.requestMenu(3);
                MenuScreen.selectedIndex = 9;
                break;
            case 10:
                // The message box is opened only when it is not already the current screen, so
                // repeated selection does not stack copies.
                if (!"MESSAGE".equals(((AppScreen) AppCanvas.getCurrent()).name))
                    new MessageBoxScreen().open(1, true);
                MenuScreen.selectedIndex = 5;
                break;
            case 11:
                ServerSession.requestMenu(12);
                MenuScreen.selectedIndex = 4;
                break;
            case 12:
                Screen.showExitPrompt(true);
                // -1 is requested when no player is logged in.
                if (GameController.player != null) {
                    ServerSession.requestProfile(GameController.player.iconId);
                } else {
                    ServerSession.requestProfile(-1);
                }
                MenuScreen.selectedIndex = 8;
                break;
            case 13:
                Screen.showExitPrompt(true);
                MenuScreen.selectedIndex = 3;
                ServerSession.requestFriendList();
                break;
            case 14:
                // The old list is dropped before the request, and showGameMenu later replaces it
                // with the server's reply.
                menuCodeList = new Vector();
                Screen.showExitPrompt(true);
                ServerSession.requestMenuCodes();
                MenuScreen.selectedIndex = 0;
                break;
            case 15:
                Screen.showExitPrompt(true);
                ServerSession.requestTopUpOptions();
                MenuScreen.selectedIndex = 2;
                break;
            case 16:
                // selectedIndex is 0 while the new MenuScreen is built and switched to, and
                // becomes 1 only after switchTo returns.
                MenuScreen.selectedIndex = 0;
                new MenuScreen(2).switchTo(-1);
                MenuScreen.selectedIndex = 1;
                break;
            case 17:
                // The current screen is pushed on history even when it is the settings screen
                // itself, which is then reopened.
                AppScreen.history.push(AppCanvas.getCurrent());
                SettingsScreen set;
                if (!"SETTING".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
                    set = new SettingsScreen();
                } else {
                    set = (SettingsScreen) AppCanvas.getCurrent();
                }
                set.open(1, false);
                MenuScreen.selectedIndex = 6;
                break;
            case 18:
                Screen.showExitPrompt(true);
                ServerSession.requestPage(1);
                MenuScreen.selectedIndex = 7;
                break;
            case 19:
                Screen.showExitPrompt(true);
                // Needs a logged-in player with a room, because it reads
                // GameController.player.room.number.
                ServerSession.requestRoom(1, GameController.player.room.number, (byte) 0);
                break;
            case 32:
                // The callback is registered before the connection check. When offline, it stays
                // in ServerSession.pendingCallback while connect is called; when online, it runs
                // at once and is cleared so it cannot run twice.
                ServerSession.pendingCallback = new CategoryTask(this);
                new CategoryPrompt(this);
                if (!ServerSession.isConnected()) {
                    Screen.showNotice(LocaleStrings.getString(55), false);
                    ServerSession.connect();
                } else {
                    ServerSession.pendingCallback.invoke(null);
                    ServerSession.pendingCallback = null;
                }
                break;
            case 33:
                Screen.showExitPrompt(true);
                // Clears store group 0 and then confirms with a message.
                RecordStorage.clearStores(0);
                Screen.showMessage(LocaleStrings.getString(281), true);
                break;
            case 35:
                Screen.showExitPrompt(true);
                Navigator.navigate(introUrl);
                break;
            case 36:
                // This controller's dialog is closed before the rules page is opened.
                closeDialog();
                Screen.showExitPrompt(true);
                Navigator.navigate(rulesUrl);
                break;
            case 37:
                // Same pending-callback pattern as case 32, with an ArticleTask and no prompt
                // object.
                ServerSession.pendingCallback = new ArticleTask(this);
                if (ServerSession.isConnected()) {
                    ServerSession.pendingCallback.invoke(null);
                    ServerSession.pendingCallback = null;
                } else {
                    Screen.showNotice(LocaleStrings.getString(55), false);
                    ServerSession.connect();
                }
                break;
            case 38:
                showTransfer();
                break;
            case 39:
                // The dialog reference is kept before closeDialog, so its field texts can still be
                // read afterwards.
                OptionDialog transferDialog = (OptionDialog) AppScreen.dialog;
                closeDialog();
                String recipientNick = transferDialog.getFieldText(0);
                String amountText = transferDialog.getFieldText(1);
                int transferAmount;
                try {
                    // An empty delay field counts as 0. Text that is not a number throws inside
                    // the try, and an error is shown instead of the confirmation dialog.
                    if (amountText.length() == 0)
                        amountText = "0";
                    transferAmount = Integer.parseInt(amountText);

                    // The text joins two labels with the nick and amount, e.g. nick "abc" and
                    // amount 500 give "<label> abc. <label> 500". Confirming hands those same
                    // values to SmsConfirmTask.
                    Screen.showDialog(LocaleStrings.getString(211) + " "
                            + recipientNick + ". "
                            + LocaleStrings.getString(14) + " "
                            + transferAmount,
                            new UiCommand(LocaleStrings.getString(400),
                                    new SmsConfirmTask(this, recipientNick, transferAmount)),
                            null, UiCommand.BACK);
                } catch (Exception ex1) {
                    // Exception is caught broadly, so a null amount text or a number outside the
                    // int range also ends here.
                    Screen.showMessage(LocaleStrings.getString(105), false);
                }
                break;
            case 42:
                Screen.showExitPrompt(true);
                ServerSession.requestFriendList();
                // Sets a flag on ChatScreen alongside the friend-list request.
                ChatScreen.refreshPending = true;
                break;
            case 44:
                // The picker receives the current screen's input bar to write into.
                InputBar receiver = ((AppScreen) AppCanvas.getCurrent()).inputBar;
                new ImagePickerScreen(receiver).setActive(false);
                break;
            case 45:
                // The ok command is itemFeedbackSend (id 46), whose case below reads the entered
                // text.
                Screen.openProgress(LocaleStrings.getString(152),
                        itemFeedbackSend,
                        UiCommand.BACK, 0);
                break;
            case 46:
                // Empty text only closes the dialog. Otherwise the text is sent with the current
                // screen's toString in brackets, e.g. "hello(X)". This case returns rather than
                // breaks; nothing follows the switch, so the effect is the same.
                String sender = ((OptionDialog) AppScreen.dialog).textField.getText();
                if ("".equals(sender)) {
                    ((AppScreen) AppCanvas.getCurrent()).closeDialog();
                    break;
                }
                ServerSession.sendFeedback(5, sender
                        + "(" + AppCanvas.getCurrent().toString()
                        + ")");
                Screen.showMessage(LocaleStrings.getString(352), true);
                return;
            case 47:
                Screen.showExitPrompt(true);
                // Needs GameController.player, because it reads its iconId without a check.
                ServerSession.requestProfile(GameController.player.iconId);
                break;
            case 49:
                ((AppScreen) AppCanvas.getCurrent()).setReturnScreen((AppScreen) null);
                ServerSession.logout();
                break;
            case 50:
                // A LobbyMessageHandler is installed only when no fallback is set, so an existing
                // handler is kept.
                if (MessageHandler.getInstance().fallbackHandler == null) {
                    MessageHandler.getInstance().fallbackHandler = new LobbyMessageHandler();
                }
                GameController.getInstance().openLotto(ServerSession.session, GameController.player);
                break;
            case 53:
                sendSms();
                break;
            case 55:
                // smsMode 1 sends at once; otherwise the contact list opens so a number can be
                // chosen.
                if (smsMode == 1) {
                    sendSms();
                } else {
                    ContactListScreen smsScreen = new ContactListScreen();
                    smsScreen.open(1, true);
                }
                break;
            case 100:
                // Without both the stored "question" and "link" records, quitting shows the
                // traffic used and offers only shutdown (id 103). With both, the stored question
                // is shown with a choice of opening the link (id 101) or shutting down (id 103).
                String tit = RecordStorage.readString("question");
                String url = RecordStorage.readString("link");
                if (tit == null || url == null) {
                    // traffic shown in kilobytes
                    long usedKb = 0;
                    if (ServerSession.session != null) {
                        // Bytes become KiB by shifting right 10 bits; for example, 3000 received
                        // plus 2144 sent is 5144 bytes, which gives 5.
                        usedKb = (ServerSession.session.bytesReceived + ServerSession.session.bytesSent) >> 10;
                    }
                    tit = LocaleStrings.getString(423) + usedKb + LocaleStrings.getString(110);
                    Screen.showDialog(tit, new UiCommand(103, LocaleStrings.getString(400), this), null, UiCommand.BACK);
                    break;
                }
                UiCommand cmd2 = new UiCommand(101, LocaleStrings.getString(241), this);
                UiCommand shutdownCommand = new UiCommand(103, LocaleStrings.getString(212), this);
                Screen.showDialog(tit,
                        cmd2,
                        shutdownCommand,
                        UiCommand.BACK);
                break;
            case 101:
                // The link is read again because this is a separate invoke call from the one that
                // showed the dialog.
                url = RecordStorage.readString("link");
                try {
                    // The app shuts down only after platformRequest returns. If the platform
                    // cannot handle the URL, the exception is swallowed and the app keeps running.
                    AppCanvas.instance.midlet.platformRequest(url);
                    shutdown();
                } catch (ConnectionNotFoundException ex) {
                }
                break;
            case 103:
                shutdown();
                break;
            case 108:
                showForm((byte) 12);
                MenuScreen.selectedIndex = 1;
                break;
            case 109:
                showForm((byte) 13);
                MenuScreen.selectedIndex = 4;
                break;
            case 200:
                Screen.showExitPrompt(true);
                // Auto-join and the room list both call enterLobby with formKind; only
                // pendingAction and RankState.flag tell the two apart.
                ServerSession.enterLobby(formKind);
                pendingAction = 1;
                RankState.flag = true;
                break;
            case 201:
                Screen.showExitPrompt(true);
                pendingAction = 0;
                ServerSession.enterLobby(formKind);
                RankState.flag = false;
                break;
            case 202:
                // The find dialog's ok command is id 205, which reads the three fields back; it is
                // kept in the dialog field.
                UiCommand roomBoardCommand = new UiCommand(205, LocaleStrings.getString(241), this);
                dialog = new OptionDialog(LocaleStrings.getString(449),
                        new String[]{LocaleStrings.getString(452),
                            LocaleStrings.getString(453),
                            LocaleStrings.getString(165)},
                        new int[]{1,1,2},
                        new int[]{4,4,10},
                        roomBoardCommand,
                        UiCommand.BACK);
                dialog.setActive(true);
                break;
            case 203:
            case 204:
                // Game callbacks are installed only when there is no network connection or no
                // listener yet.
                if (Network.connection == null || GameController.listener == null) {
                    GameController.setCallbacks(ServerSession.session, new ScreenActions());
                }
                if (MessageHandler.getInstance().fallbackHandler == null) {
                    MessageHandler.getInstance().fallbackHandler = new LobbyMessageHandler();
                }
                // The strongest request is filtered by formKind; the richest request takes no game
                // kind.
                if (cmd.id == 203) {
                    GameController.requestStrongest(0, formKind);
                } else {
                    GameController.requestRichest(0);
                }
                break;
            case 205:
                // Re-read from AppScreen.dialog so the case acts on whichever dialog is open now.
                dialog = (OptionDialog) AppScreen.dialog;
                String roomText = dialog.getFieldText(0);
                String boardText = dialog.getFieldText(1);
                // The first two fields must be non-empty before the request goes out. They are
                // then parsed with Byte.parseByte, so they have to be integers from -128 to 127;
                // any other number is refused before anything is sent.
                if (roomText == null || roomText.equals("") || boardText == null || boardText.equals(""))
                    break;
                try {
                    // For example, "12" and "3" set room 12 and board 3, while "200" throws and
                    // shows an error.
                    targetRoom = Byte.parseByte(dialog.getFieldText(0));
                    targetBoard = Byte.parseByte(dialog.getFieldText(1));
                } catch (NumberFormatException e) {
                    Screen.showMessage(LocaleStrings.getString(33), false);
                    break;
                }
                // The request for formKind is sent before the name field is stored.
                // pendingAction 2 marks this search variant, set against 1 and 0 in cases 200 and
                // 201.
                AppScreen.history.push(((AppScreen) AppCanvas.getCurrent()).name);
                Screen.showNotice(LocaleStrings.getString(172), false);
                ServerSession.enterLobby(formKind);
                pendingAction = 2;
                boardPassword = dialog.getFieldText(2);
                break;
            // Id 1000 is consumed with no action, so it never reaches AppScreen.invoke.
            case 1000:
                break;
            default:
                // Every other id, including 60 and -1's neighbours with no case here, is passed to
                // AppScreen.invoke unchanged.
                super.invoke(obj);
                break;
        }
    }

    /**
     * Sends the reply text followed by a newline and the inviteText from openInvite to the
     * number typed in the first field. An empty number shows an error and sends nothing. The
     * connection is closed in finally whether or not sending succeeded.
     */
    private static void sendSms() {
        String text = null;
        // Lấy số điện thoại.
        // Nếu số điện thoại không hợp lệ thì thông báo lỗi
        OptionDialog d = (OptionDialog) AppScreen.dialog;
        String phoneNumber = d.getFieldText(0);
        // The first field's text must be non-null here, because equals is called on it outside the
        // try.
        if (phoneNumber.equals("")) {
            Screen.showMessage(LocaleStrings.getString(221), false);
            return;
        }

        // For example, message "hi" and inviteText "join" give "hi\njoin"; a null inviteText is
        // appended as the text "null" by string concatenation.
        text = d.getFieldText(1) + "\n" + inviteText;
        MessageConnection mc = null;
        try {
            // Mở kênh giao tiếp
            mc = (MessageConnection) Connector.open("sms://" + phoneNumber);

            // Tạo tin nhắn
            TextMessage tm = (TextMessage) mc.newMessage(MessageConnection.TEXT_MESSAGE);
            tm.setAddress("sms://" + phoneNumber);
            tm.setPayloadText(text);
            // Gửi tin đi
            mc.send(tm);
            // The SMS is logged to the server only after send returns without throwing.
            ServerSession.logSms(text, phoneNumber);
            Screen.showMessage(LocaleStrings.getString(315), false);
        } catch (Exception ex) {
            // Any failure, from opening the connection to sending, shows one fixed warning text.
            Screen.showWarning("Không gửi được tin nhắn", true);

        } finally {
            // Đóng kênh giao tiếp nếu nó chưa đóng
            if (mc != null) {
                try {
                    mc.close();
                } catch (Exception ex1) {
                }
            }
        }
    }

    /**
     * Two fields, recipient and amount; the amount field gets inputType 3. The ok command
     * itemTransferOk (id 39) reads both back in invoke and asks for confirmation.
     */
    public static void showTransfer() {
        String[] labels = {
            LocaleStrings.getString(211),
            LocaleStrings.getString(14)
        };
        int[] items = {0,1};
        OptionDialog dlg = Screen.openChoice(LocaleStrings.getString(364),
                labels, items, itemTransferOk,
                UiCommand.BACK);
        dlg.fields[1].inputType = 3;
    }

    public static void requestFriendList() {
        Screen.showExitPrompt(true);
        ServerSession.requestFriendList();
    }

    public static void openMainMenu() {
        new MenuScreen(0).open(1, false);
    }

    /**
     * Clears the logged-in player and ranking readiness, resets the room-list selection, empties
     * the navigation history and opens a new login screen.
     */
    public static void resetSession() {
        GameController.player = null;
        RankState.ready = false;
        RoomListScreen.selectedIndex = -1;
        if (!AppScreen.history.empty()) {
            AppScreen.history.removeAllElements();
        }
        new LoginScreen().switchTo(0);
    }

    private static void setState(int val) {
        state = val;
        stateText = String.valueOf(state);
    }

    /**
     * Adds one to state whatever the argument, e.g. state 4 becomes 5 and stateText "5".
     */
    public static void advanceState(int next) {
        setState(state + 1);
    }

    public static void resetState() {
        setState(0);
    }

    /**
     * When the user list screen is current, only the highlighted players in items are passed to
     * its update with mode 3, and its existing users are kept. Otherwise a ChatScreen page opens
     * only if MenuScreen.selectedIndex is 3, which the chat command (id 13) sets before requesting
     * the list.
     */
    public static void showFriendList(Vector items, int a0, int a1) {
        if ("USER_LIST_SCREEN".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
            if ("USER_LIST_SCREEN".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
                int len = items.size();
                Vector listHighlight = new Vector();
                // Tạo ra danh sách highlighted
                for (int i = 0; i < len; i++) {
                    PlayerInfo au = (PlayerInfo) items.elementAt(i);
                    if (au.highlighted) {
                        listHighlight.addElement(au);
                    }
                }
                ((PlayerListScreen) AppCanvas.getCurrent()).mode = 3;
                ((PlayerListScreen) AppCanvas.getCurrent()).update(GameController.gameType, ((PlayerListScreen) AppCanvas.getCurrent()).users, listHighlight);
            }
        } else {
            if (MenuScreen.selectedIndex == 3) {
                ChatScreen screen = new ChatScreen();
                screen.resuming = false;
                screen.openPage(2, items, 0, LocaleStrings.getString(125));
                // From the list screen, the new chat screen takes over its return screen and
                // replaces it; from anywhere else it opens on top.
                if ("LISTSCREEN".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
                    screen.returnScreen = AppCanvas.getCurrent().returnScreen;
                    screen.switchTo(0);
                } else {
                    screen.open(1, true);
                }
            }
        }
    }

    /**
     * Reuses the item list screen when it is current and opens a new one otherwise; an empty
     * Vector shows only a message.
     */
    public static void showItems(Vector items, int a0) {
        if (items.size() > 0) {
            AvatarListScreen screen;
            if (((AppScreen) AppCanvas.getCurrent()).name.equals("ITEMLISTSCREEN")) {
                screen = (AvatarListScreen) AppCanvas.getCurrent();
            } else {
                screen = new AvatarListScreen(1);
                screen.open(1, true);
            }
            screen.showItems(a0, items);
        } else {
            Screen.showMessage(LocaleStrings.getString(213), true);
        }
    }

    public static void showNotice(String notice) {
        // The ok command itemNotice (id 47) requests the player's own profile.
        Screen.showDialog(notice, itemNotice, null, UiCommand.BACK);
    }

    /**
     * Items must be Byte objects. An empty Vector only replaces menuCodeList and keeps the
     * previous tiles; codes without a case leave their slot null. For example, codes {3, 1} give
     * itemCard13 and itemCaro tiles, with the more-games tile at index 2.
     */
    public static void showGameMenu(Vector items) {
        menuCodeList = items;
        if (!items.isEmpty()) {
            menuCodes = new byte[items.size()];
            for (int i = 0; i < items.size(); i++) {
                Byte b = (Byte) items.elementAt(i);
                menuCodes[i] = b.byteValue();
            }
            menuItems = new MenuTile[menuCodes.length + 1];
            menuItems[menuCodes.length] = new MenuTile(5,
                    LocaleStrings.getString(203), itemMoreGames);
            for (int i = 0; i < menuCodes.length; i++) {
                switch (menuCodes[i]) {
                    case 1:
                        menuItems[i] = new MenuTile(1,
                                LocaleStrings.getString(38), itemCaro);
                        break;
                    case 2:
                        menuItems[i] = new MenuTile(7,
                                LocaleStrings.getString(398), itemBlackjack);
                        break;
                    case 3:
                        menuItems[i] = new MenuTile(0,
                                LocaleStrings.getString(357), itemCard13);
                        break;
                    case 5:
                        menuItems[i] = new MenuTile(2,
                                LocaleStrings.getString(58), itemChineseChess);
                        break;
                    case 8:
                        menuItems[i] = new MenuTile(3,
                                LocaleStrings.getString(351), itemTetris);
                        break;
                    case 9:
                        menuItems[i] = new MenuTile(4,
                                LocaleStrings.getString(59), itemChess);
                        break;
                    case 11:
                        menuItems[i] = new MenuTile(6,
                                LocaleStrings.getString(20), itemBaiCao);
                        break;
                    case 12:
                        menuItems[i] = new MenuTile(8,
                                LocaleStrings.getString(356), itemCard13N);
                        break;
                    case 13:
                        menuItems[i] = new MenuTile(9,
                                LocaleStrings.getString(254), itemPhom);
                        break;
                    default:
                        break;
                }
            }
            // The selection is reset to the first tile before the game menu opens.
            MenuScreen.selectedIndex = 0;
            new MenuScreen(1).open(0, true);
        }
    }

    /**
     * A null ds keeps the previous inviteText. smsMode is reset to 0 here, so the confirm command
     * (id 55) opens ContactListScreen rather than sending at once.
     */
    public static void openInvite(String ds, String tel) {
        ((AppScreen) AppCanvas.getCurrent()).closeDialog();
        if (ds != null) {
            inviteText = ds;
        }
        String[] labels = {
            LocaleStrings.getString(482),
            LocaleStrings.getString(481)
        };
        int[] items = {1,0};
        smsMode = 0;
        // Relabelled on each call, because updateLabels does not refresh this command.
        itemInviteConfirm.label = LocaleStrings.getString(480);
        OptionDialog dlg = Screen.openChoice(LocaleStrings.getString(169),
                labels, items, itemInviteConfirm,
                UiCommand.BACK);
        dlg.fields[0].inputType = 3;
        // A PhoneInputListener receives edits of the number field.
        dlg.fields[0].listener = new PhoneInputListener(dlg);
    }

    /**
     * The same two-field dialog as openInvite, but prefilled with the number and confirmed by
     * itemInviteSend (id 53), which sends at once; focus moves to the message field.
     */
    public static void openInviteTo(String sNumber) {
        String[] labels = {
            LocaleStrings.getString(482),
            LocaleStrings.getString(481)
        };
        int[] items = {1,0};
        OptionDialog dlg = Screen.openChoice(LocaleStrings.getString(169),
                labels, items, itemInviteSend, UiCommand.BACK);
        dlg.fields[0].setText(sNumber);
        dlg.fields[0].inputType = 3;
        dlg.fields[1].focus();
    }

    /**
     * A non-null number is dialled, and only if platformRequest does not throw is it saved to the
     * record store and cache for getHotline. A null number dials the remembered one instead, and
     * failures are ignored.
     */
    public static void callHotline(String hotline) {
        try {
            if (hotline != null) {
                AppCanvas.instance.midlet.platformRequest("tel:" + hotline);
                RecordStorage.writeRawString("Hotline", hotline);
                AppController.hotline = hotline;
            } else {
                AppCanvas.instance.midlet.platformRequest("tel:" + getHotline());
            }
        } catch (ConnectionNotFoundException ex) {
        }
    }

    public static void showText(String content) {
        Screen screen = new Screen(AppCanvas.width - AppCanvas.dialogWidth >> 1,
                0, AppCanvas.dialogWidth, AppCanvas.dialogHeight);
        screen.modal = true;
        screen.padding = Metrics.dialogPadding;
        screen.y = -100;
        screen.targetY = AppCanvas.height - (AppCanvas.height >> 1) >> 1;
        ScrollingTextPanel panel = new ScrollingTextPanel();
        panel.visible = true;
        panel.setScrollable(true);
        screen.addChild(panel, false);
        screen.command = UiCommand.BACK;
        // The panel starts 10 px down (0xa) and is 3 px narrower and 10 px shorter than the
        // screen.
        panel.setBounds(0, 0xa, screen.width - 1 - 2, screen.height - 10);
        panel.setText(content, Fonts.font);
        screen.setActive(true);
    }

    public static void showProfileList(int kind, Vector items) {
        // Forwarded only when the profile screen is current; otherwise the list is dropped.
        if ("PROFILE".equals(((AppScreen) AppCanvas.getCurrent()).name)) {
            ((MainScreen) AppCanvas.getCurrent()).setList(kind, items);
        }
    }

    /**
     * On platform 0, returns true only if the video.snapshot.encodings property lists both png and
     * bmp, e.g. "encoding=png encoding=jpeg" gives false. Platform 3 always gives true, and every
     * other platform gives false.
     */
    private static boolean canSnapshotPng() {
        String encodings = System.getProperty("video.snapshot.encodings");

        if (AppCanvas.platform == 0) {

            if ((encodings != null) && (encodings.indexOf("png") != -1) && (encodings.indexOf("bmp") != -1)) {
                return true;

            } else {
                return false;
            }
        } else if (AppCanvas.platform == 3) {

            return true;

        } else {

            return false;
        }
    }

    /**
     * Checks the supports.video.capture property first and returns with a warning unless it is
     * exactly "true". If opening the player fails, it is closed, a warning is shown and
     * snapshotCallback stays unset. The handler is stored only after the player has started.
     */
    public static void startCamera(Callback handler) {
        String str = System.getProperty("supports.video.capture");

        boolean supportsVideoCapture = (str != null) && str.equals("true");
        if (!supportsVideoCapture) {
            Screen.showWarning(LocaleStrings.getString(502), true);
            return;
        }

        // commandAction tells these two commands apart by identity, not by their lcdui types.
        snapshotCommand = new Command(LocaleStrings.getString(19), Command.BACK, 0);
        cancelCommand = new Command(LocaleStrings.getString(432), Command.SCREEN, 0);
        try {
            String url;
            // Platform 0 uses video capture when PNG snapshots are supported and image capture
            // otherwise; platform 6 always uses image capture; every other platform uses video
            // capture.
            if (AppCanvas.platform == 0) {
                url = (canSnapshotPng()) ? "capture://video" : "capture://image";
            } else if (AppCanvas.platform == 6) {
                url = "capture://image";
            } else {
                url = "capture://video";
            }

            // getControl is called only after realize and prefetch, because MMAPI controls need at
            // least a realized player.
            player = Manager.createPlayer(url);
            player.realize();
            player.prefetch();

            videoControl = (VideoControl) player.getControl("VideoControl");

            // On platform 6 no Form is built or made current, so the viewfinder is not shown
            // through lcdui.
            if (AppCanvas.platform != 6) {
                Form f = new Form("Camera");
                Item videoItem = (Item) videoControl.initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null);

                f.append(videoItem);

                if (AppCanvas.platform == 0) {
                    videoControl.setDisplayFullScreen(true);
                }

                f.addCommand(snapshotCommand);
                f.addCommand(cancelCommand);

                f.setCommandListener(AppController.instance);

                Display.getDisplay(AppCanvas.instance.midlet).setCurrent(f);
            }

            // start is called only when the player reached PREFETCHED.
            if (player.getState() == Player.PREFETCHED) {
                player.start();
            }

            snapshotCallback = handler;

        } catch (IOException ex) {
            if (player != null) player.close();
            Screen.showWarning(LocaleStrings.getString(504), true);
        } catch (MediaException ex) {
            if (player != null) player.close();
            Screen.showWarning(LocaleStrings.getString(503), true);
        }
    }

    /**
     * The command held in snapshotCommand stops the camera at once. The one held in cancelCommand
     * runs a ControllerRunnable on a new thread, so this handler returns without waiting.
     */
    public final void commandAction(Command c, Displayable s) {
        if (c == snapshotCommand) {
            stopCamera();
            return;
        }

        if (c == cancelCommand) {
            Thread t = new Thread(new ControllerRunnable(this));
            t.start();
        }
    }

    /**
     * Chooses the snapshot encoding by platform: platform 0 asks for a 100x100 PNG when supported
     * and null otherwise, platform 3 asks for PNG, and other platforms pass null, the platform
     * default under MMAPI. The bytes go to the callback stored by startCamera, and stopCamera runs
     * in finally on every path, including the null-buffer return.
     */
    public final void takeSnapshot() {
        try {
            byte[] buffer;

            String encodings;
            switch (AppCanvas.platform) {
                case 0:
                    encodings = (canSnapshotPng()) ? "encoding=png&width=100&height=100" :
                        null;
                    break;
                case 3:
                    encodings = "encoding=png";
                    break;
                default:
                    encodings = null;
                    break;
            }
            buffer = videoControl.getSnapshot(encodings);

            if (buffer == null) {
                return;
            }
            snapshotCallback.invoke(buffer);

        } catch (MediaException ex) {
            Screen.showWarning("Không thể chụp hình.", true);
        } finally {
            stopCamera();
        }
    }

    /**
     * player must be non-null on entry. The player is released, all camera state is cleared, the
     * canvas is resumed and restoreCanvas is called so the canvas is shown again.
     */
    private static void stopCamera() {
        player.close();
        player = null;
        videoControl = null;
        snapshotCommand = null;
        cancelCommand = null;
        snapshotCallback = null;
        resume();
        AppCanvas.instance.restoreCanvas();
    }
}
