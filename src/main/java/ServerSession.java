import java.util.Vector;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * The session with the game server: the connection, the server list and every request the
 * screens send outside a game room. A reply carries the code of its request.
 */
public final class ServerSession {
	/** The open connection, or null. Network.connection is set to the same client. */
	public static SocketClient session;
	/** Numeric "Provider" property of the descriptor. */
	public static int provider;
	/** Runs once when the server has greeted the client (SessionController.onGreeted). */
	public static Callback pendingCallback;
	/** Run by MessageHandler.onConnected instead of the greeting when set (nothing sets it yet). */
	public static Callback pending;
	/** The servers (LabelledValue: name, port, host). */
	public static Vector serverList;
	/** The server chosen last. */
	public static LabelledValue selectedServer;
	/** GameMenu.selectedMode when the server was chosen (0: log in). */
	public static int pendingMode;

	/**
	 * Parses "name,host,port;name,host,port" into LabelledValue(name, port, host) entries.
	 */
	public static Vector parseServerList(String list) {
		Vector servers = new Vector();
		Vector entries = TextUtils.splitString(list, ";");
		for (int i = 0; i < entries.size(); i++) {
			Vector f = TextUtils.splitString((String) entries.elementAt(i), ",");
			if (f.size() >= 3) {
				servers.addElement(new LabelledValue(((String) f.elementAt(0)).trim(),
						Integer.parseInt(((String) f.elementAt(2)).trim()), ((String) f.elementAt(1)).trim()));
			}
		}
		return servers;
	}

	/** The given server, else the one chosen last, else the first of the list. */
	private static LabelledValue server(LabelledValue target) {
		if (target == null)
			target = selectedServer;
		// When nothing is chosen, serverList must hold at least one server.
		if (target == null)
			target = (LabelledValue) serverList.elementAt(0);
		// The server used is remembered, so the next call with null uses it again.
		return selectedServer = target;
	}

	/** Drops the old connection and makes a new client the session. */
	private static SocketClient newSession() {
		// The old client is disconnected first, so two connections never stay open.
		if (session != null)
			session.disconnect();
		session = new SocketClient();
		session.handler = MessageHandler.getInstance();
		// Room packets sent through Network.connection go to the new client too.
		Network.connection = session;
		return session;
	}

	/** Connects to the server chosen last (or the first one); replies come to MessageHandler. */
	public static void connect() {
		LabelledValue s = server(null);
		// connectAsync may return before the connection is open. Replies arrive through the
		// handler.
		newSession().connectAsync(s.label, s.code);
	}

	/** Connects to the server picked in the server list and logs in once greeted. */
	public static void loadSelection() {
		pendingCallback = LoginScreen.confirmListener;
		connect();
	}

	/**
	 * Connects to target (null: the server chosen last) on the calling thread; onError runs when
	 * the connection cannot be opened.
	 */
	public static void connectNow(LabelledValue target, Callback onError) {
		LabelledValue s = server(target);
		SocketClient c = newSession();
		try {
			// Runs on the calling thread and blocks until opened or failed.
			SocketClient.openConnection(c, s.label, s.code);
		} catch (Throwable e) {
			// On any Throwable the client is closed, onError runs and onConnected is skipped.
			// session still refers to this client.
			c.disconnect();
			onError.invoke(null);
			return;
		}
		c.handler.onConnected();
	}

	public static boolean isConnected() {
		return session != null && session.connected;
	}

	/** Closes the connection on purpose (no "connection lost" alert). */
	public static void logout() {
		if (session != null) {
			session.disconnect();
			// After logout, send() needs a new session. Network.connection is not cleared here.
			session = null;
		}
	}

	/** Runs a stashed callback after a reconnect. */
	public static void restore(Callback c) {
		c.invoke(null);
	}

	private static void send(Packet p) {
		// session must be non-null, so every request needs a prior connect.
		session.sendPacket(p);
	}

	/** A request without payload. */
	public static void request(int code) {
		send(new Packet(code));
	}

	/** 220 greeting: int provider, UTF client version; the server answers 220 [byte 1]. */
	public static void sendGreeting() {
		Packet p = new Packet(220);
		p.writeInt(provider);
		p.writeString(LoginScreen.clientVersion);
		send(p);
	}

	/** 72 byte sub: server list (11), after login (7), more games (3), event (12), guide (13). */
	public static void requestMenu(int sub) {
		Packet p = new Packet(72);
		p.writeByte(sub);
		send(p);
	}

	/** 73 byte sub, UTF nick: forgot password; the server answers 73 [sub, template, number]. */
	public static void requestPassword(int sub) {
		Packet p = new Packet(73);
		p.writeByte(sub);
		p.writeString(LoginScreen.forgotNick);
		send(p);
	}

	/** 1 login: UTF nick, UTF password, UTF version, int provider (encrypted). */
	public static void sendLogin(String nick, String password, String version) {
		Packet p = new Packet(1);
		// Only the login and register packets set this flag here.
		p.encrypted = true;
		p.writeString(nick);
		p.writeString(password);
		p.writeString(version);
		p.writeInt(provider);
		send(p);
	}

	/** 2 register: UTF nick, UTF password, int provider (encrypted); the server answers 35. */
	public static void sendRegister(String nick, String password) {
		Packet p = new Packet(2);
		p.encrypted = true;
		p.writeString(nick);
		p.writeString(password);
		p.writeInt(provider);
		send(p);
	}

	/** 61 byte gameType: enter a game's lobby. */
	public static void enterLobby(byte gameType) {
		Packet p = new Packet(61);
		p.writeByte(gameType);
		send(p);
	}

	/** 81: the game codes of the games menu. */
	public static void requestMenuCodes() {
		request(81);
	}

	/** 29: the friend list (again after a friend was added or deleted). */
	public static void requestFriendList() {
		request(29);
	}

	/** 40 byte 4, int userId (-1 own): a profile. */
	public static void requestProfile(int userId) {
		Packet p = new Packet(40);
		p.writeByte(4);
		p.writeInt(userId);
		send(p);
	}

	/** 34 int userId: a player's achievement ("View achievement"); the server answers 34 (-1: none). */
	public static void requestAchievement(int userId) {
		Packet p = new Packet(34);
		p.writeInt(userId);
		send(p);
	}

	/** 44: the top-up options. */
	public static void requestTopUpOptions() {
		request(44);
	}

	/** 78 byte kind: ranking categories (1). */
	public static void requestPage(int kind) {
		Packet p = new Packet(78);
		p.writeByte(kind);
		send(p);
	}

	/** 36 UTF nick: find a player before adding a friend. */
	public static void findPlayer(String nick) {
		Packet p = new Packet(36);
		p.writeString(nick);
		send(p);
	}

	/** 32 int userId, UTF name: add a friend. */
	public static void addFriend(int userId, String name) {
		Packet p = new Packet(32);
		p.writeInt(userId);
		p.writeString(name);
		send(p);
	}

	/** 33 int userId: delete a friend. */
	public static void deleteFriend(int userId) {
		Packet p = new Packet(33);
		p.writeInt(userId);
		send(p);
	}

	/** 5 int toUserId, UTF text: private message; the recipient gets 5. */
	public static void sendChat(int toUserId, String text) {
		Packet p = new Packet(5);
		p.writeInt(toUserId);
		p.writeString(text);
		send(p);
	}

	/** 1201 int page, int tab: avatar shop page. */
	public static void requestAvatarPage(int page, int tab) {
		Packet p = new Packet(1201);
		p.writeInt(page);
		p.writeInt(tab);
		send(p);
	}

	/** 101 byte sub, byte, byte, byte: item shop page (sub 2). */
	public static void requestItemPage(int sub, byte page, byte a, byte b) {
		Packet p = new Packet(101);
		p.writeByte(sub);
		p.writeByte(page);
		p.writeByte(a);
		p.writeByte(b);
		send(p);
	}

	/** 101 byte 6, byte n, n x int itemId: buy items. */
	public static void buyAvatars(int[] ids) {
		Packet p = new Packet(101);
		p.writeByte(6);
		// The count is one byte, so at most 255 ids. For example, 256 would be sent as 0.
		p.writeByte(ids.length);
		for (int i = 0; i < ids.length; i++)
			p.writeInt(ids[i]);
		send(p);
	}

	/** 1202 int avatarId: buy an avatar. */
	public static void buyAvatar(int id) {
		sendInt(1202, id);
	}

	/** 1008 int avatarId: use one of my avatars. */
	public static void useAvatar(int id) {
		sendInt(1008, id);
	}

	/** 1009 int itemId: delete one of my avatars. */
	public static void deleteAvatar(int id) {
		sendInt(1009, id);
	}

	/** 17 UTF nick, int amount: transfer money to a player; the server answers 17 [long balance, UTF]. */
	public static void transfer(String nick, int amount) {
		Packet p = new Packet(17);
		p.writeString(nick);
		p.writeInt(amount);
		send(p);
	}

	/** 1000 int length, the bytes: the own photo from the camera; the server answers 1000 with it. */
	public static void uploadAvatar(byte[] data) {
		Packet p = new Packet(1000);
		// An int length prefix, then the raw bytes, so the server knows where the image ends.
		p.writeInt(data.length);
		try {
			p.getOutput().write(data);
		} catch (java.io.IOException e) {
		}
		send(p);
	}

	/** 1001 int userId: a player's avatar image. */
	public static void requestAvatar(int userId) {
		sendInt(1001, userId);
	}

	private static void sendInt(int code, int value) {
		Packet p = new Packet(code);
		p.writeInt(value);
		send(p);
	}

	/** 79 byte 4, int itemId: an item image. */
	public static void requestItemImage(int id) {
		Packet p = new Packet(79);
		p.writeByte(4);
		p.writeInt(id);
		send(p);
	}

	/** 79 byte 5, int bgId: a background image. */
	public static void requestBackground(Integer id) {
		Packet p = new Packet(79);
		p.writeByte(5);
		// id must not be null.
		p.writeInt(id.intValue());
		send(p);
	}

	/** 104 byte 1, byte type, byte state, UTF field1, UTF field2: top-up card. */
	public static void submitTopUp(MenuEntry entry, String field1, String field2) {
		Packet p = new Packet(104);
		p.writeByte(1);
		p.writeByte(entry.type);
		p.writeByte(entry.state);
		// Null fields are sent as empty strings, so the field count never changes.
		p.writeString(field1 == null ? "" : field1);
		p.writeString(field2 == null ? "" : field2);
		send(p);
	}

	/** 47 byte kind, UTF text: comment to the admin; no reply. */
	public static void sendFeedback(int kind, String text) {
		Packet p = new Packet(47);
		p.writeByte(kind);
		p.writeString(text);
		send(p);
	}

	/** 1704 UTF text, UTF number: tells the server an SMS was sent; no reply. */
	public static void logSms(String text, String number) {
		Packet p = new Packet(1704);
		p.writeString(text);
		p.writeString(number);
		send(p);
	}

	/** The menu command that calls this is never built (AppController id 19); nothing to send. */
	public static void requestRoom(int kind, int room, byte board) {
	}

	/** ScreenActions.showResult has no caller; nothing to send. */
	public static void displayResult(int index) {
	}

	/** Keeps the sound setting (vibrate is written by SettingsScreen). */
	public static void saveSettings() {
		// Only settings[0] is stored here.
		RecordStorage.writeInt("sound", SettingsScreen.settings[0]);
	}

	/** Sends text to address ("sms://number") from the phone; ok or fail runs after. */
	public static boolean sendSms(String text, String address, Callback ok, Callback fail) {
		MessageConnection mc = null;
		boolean sent = false;
		try {
			mc = (MessageConnection) Connector.open(address);
			TextMessage tm = (TextMessage) mc.newMessage(MessageConnection.TEXT_MESSAGE);
			tm.setAddress(address);
			tm.setPayloadText(text);
			mc.send(tm);
			sent = true;
		} catch (Exception e) {
		} finally {
			if (mc != null) {
				try {
					// The connection is closed on success and on failure alike. A close error is
					// ignored.
					mc.close();
				} catch (Exception e) {
				}
			}
		}
		Callback done = sent ? ok : fail;
		// Either callback may be null.
		if (done != null)
			done.invoke(null);
		return sent;
	}

	/** Top-up by SMS code: "nick code" to number; failText when it cannot be sent. */
	public static void sendSmsCode(String nick, String code, int number, String failText) {
		String text = nick + " " + code;
		if (sendSms(text, "sms://" + number, null, null)) {
			Screen.showMessage(LocaleStrings.getString(311), false);
			// The server is told only after the phone reported the SMS sent.
			logSms(text, String.valueOf(number));
		} else {
			Screen.showMessage(failText, true);
		}
	}
}
