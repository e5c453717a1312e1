/*
 * STAND-IN for the game server's session and lobby (not the real server): the requests of the
 * client's session, main menu, friends/chat, profile, shop/top-up, rankings, lobby, rooms and lotto,
 * answered from state kept in memory (the accounts clients registered, who is online, boards and
 * seats, lotto tickets). GameServer hands it every code it does not answer itself; the layouts are
 * in stubs/PROTOCOL.md. Top-up is billing: cards and SMS codes are never credited.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Lobby {
	/** Seconds of one lotto round (a test may shorten it). */
	public int lottoSeconds = 120;
	public java.util.Random random = new java.util.Random();
	public final List<Account> accounts = new ArrayList<>();
	/** Comments to the admin (47) and SMS the clients said they sent (1704). */
	public final List<String> feedback = new ArrayList<>(), smsLog = new ArrayList<>();
	/** The exit question and its link (2), sent at each login when set; the client keeps them. */
	public volatile String question, link;
	private final GameServer server;
	private final Map<GameServer.Client, Session> sessions = new HashMap<>();
	private final Map<String, Board> boards = new HashMap<>();
	private final List<String[]> draws = new ArrayList<>();
	private long lottoEnd;
	private final java.util.Timer timer = new java.util.Timer(true);

	static final byte[] GAMES = { 1, 2, 3, 5, 8, 9, 11, 12, 13 };
	static final String[] GAME_NAMES = { "Caro", "Blackjack", "Card 13", "Chinese chess", "Tetris", "Chess", "Bai Cao",
			"Card 13N", "Phom" };
	static final int ROOMS = 3, BOARDS = 6, PAGE = 4;
	/** Avatar shop: id, tab, name, price, days. */
	static final Object[][] AVATARS = { { 11, 1, "Cowboy", 5000, 30 }, { 12, 1, "Pilot", 6000, 30 }, { 13, 1, "Chef", 4000, 15 },
			{ 14, 1, "Boxer", 7000, 30 }, { 15, 1, "Sailor", 3000, 7 }, { 21, 2, "Princess", 6000, 30 }, { 22, 2, "Nurse", 5000, 30 },
			{ 23, 2, "Singer", 8000, 30 }, { 31, 3, "Cat", 2000, 7 }, { 32, 3, "Dog", 2000, 7 }, { 33, 3, "Panda", 4000, 15 } };
	/** Item shop and room gifts: id, name, price, description. */
	static final Object[][] ITEMS = { { 101, "Rose", 500, "A red rose" }, { 102, "Coffee", 300, "A hot coffee" },
			{ 103, "Beer", 800, "A cold beer" }, { 104, "Cake", 1200, "A birthday cake" }, { 105, "Ring", 20000, "A gold ring" } };

	public Lobby(GameServer server) {
		this.server = server;
	}

	public static class Account {
		public int id, level = 100;
		/** Games won and lost at a board (the profile's stats). */
		public int won, lost;
		public String nick, password;
		public long money = 100000;
		public short avatar;
		public byte[] photo = new byte[0];
		public final List<Integer> friends = new ArrayList<>(), avatars = new ArrayList<>(), items = new ArrayList<>();
		/** Lotto tickets {number, amount, settled 0/1}. */
		public final List<int[]> tickets = new ArrayList<>();
		/** Private messages that came while offline, sent as 1701 on the next 1703. */
		final List<Packet> mail = new ArrayList<>();
	}

	static class Session {
		Account acc;
		byte game;
		Board board;
	}

	/** A board of a room: its seats in order, ready flags, owner, bet and password. */
	public class Board {
		public final byte game, room, number;
		public final GameServer.Client[] seats;
		public final boolean[] ready;
		public int owner = -1, bet;
		public String password = "";

		Board(byte game, byte room, byte number) {
			this.game = game;
			this.room = room;
			this.number = number;
			int n = game == 1 || game == 5 || game == 8 || game == 9 ? 2 : 4;
			seats = new GameServer.Client[n];
			ready = new boolean[n];
			bet = room * 1000;
		}

		public int seated() {
			int n = 0;
			for (GameServer.Client c : seats)
				n += c == null ? 0 : 1;
			return n;
		}

		/** Sends p to everyone seated but except (null: everyone). */
		public void sendAll(Packet p, GameServer.Client except) {
			for (GameServer.Client c : seats)
				if (c != null && c != except)
					send(c, p);
		}
	}

	/** The account logged in on c, or null. */
	public synchronized Account account(GameServer.Client c) {
		return s(c).acc;
	}

	/** The board c sits at, or null. */
	public synchronized Board board(GameServer.Client c) {
		return s(c).board;
	}

	private Session s(GameServer.Client c) {
		return sessions.computeIfAbsent(c, k -> new Session());
	}

	/** A packet of fields: Byte, Short, Integer, Long, Boolean, String, byte[] written in order. */
	static Packet pk(int code, Object... fields) {
		Packet p = new Packet(code);
		put(p, fields);
		return p;
	}

	static void put(Packet p, Object... fields) {
		DataOutputStream o = p.getOutput();
		try {
			for (Object f : fields) {
				if (f instanceof Byte)
					o.writeByte((Byte) f);
				else if (f instanceof Short)
					o.writeShort((Short) f);
				else if (f instanceof Integer)
					o.writeInt((Integer) f);
				else if (f instanceof Long)
					o.writeLong((Long) f);
				else if (f instanceof Boolean)
					o.writeBoolean((Boolean) f);
				else if (f instanceof byte[])
					o.write((byte[]) f);
				else
					o.writeUTF((String) f);
			}
		} catch (IOException e) {
		}
	}

	static void send(GameServer.Client c, Packet p) {
		try {
			c.send(p);
		} catch (IOException e) {
			// gone
		}
	}

	/** Every client logged in as a. */
	private List<GameServer.Client> online(Account a) {
		List<GameServer.Client> l = new ArrayList<>();
		for (Map.Entry<GameServer.Client, Session> e : sessions.entrySet())
			if (e.getValue().acc == a)
				l.add(e.getKey());
		return l;
	}

	private Account byId(int id) {
		for (Account a : accounts)
			if (a.id == id)
				return a;
		return null;
	}

	private Account byNick(String nick) {
		for (Account a : accounts)
			if (a.nick.equalsIgnoreCase(nick))
				return a;
		return null;
	}

	static Object[] find(Object[][] table, int id) {
		for (Object[] row : table)
			if ((Integer) row[0] == id)
				return row;
		return null;
	}

	/** The client left: it leaves its board and goes offline. */
	public synchronized void drop(GameServer.Client c) {
		leave(c);
		sessions.remove(c);
	}

	/** Answers one request; false when the code is not one of these. */
	public synchronized boolean handle(GameServer.Client c, Packet r) throws IOException {
		DataInputStream in = r.input();
		Session s = s(c);
		Account a = s.acc;
		if (a == null && r.command != 1 && r.command != 2 && r.command != 72 && r.command != 73)
			return false; // not logged in
		switch (r.command) {
		case 72: // menu data: server list, logged in, more games, event, guide, invite text, hotline
			byte sub = in.readByte();
			String arg = sub == 11 ? "Stand-in,127.0.0.1," + server.port() : sub == 7 ? (a != null ? "1" : "0")
					: sub == 1 ? "Play cards with me: http://portal.example/" : sub == 2 ? "19001234" // invite text, hotline
					: sub == 3 ? "http://portal.example/" : sub == 12 ? "http://portal.example/component/wap/baiviet/4/"
							: sub == 13 ? "Register, log in, choose a game and a board, press Ready; the owner starts." : null;
			if (arg != null)
				send(c, pk(72, sub, arg));
			return true;
		case 73: // forgot password: the SMS template ("?" is replaced by the nick) and its number
			in.readByte();
			String who = in.readUTF();
			send(c, byNick(who) == null ? pk(10, "Unknown nick " + who) : pk(73, (byte) 1, "PASS ?", "8055"));
			return true;
		case 1: // login
			return login(c, s, in.readUTF(), in.readUTF(), r);
		case 2: { // register
			String nick = in.readUTF(), pass = in.readUTF();
			Packet p = pk(35);
			if (nick.trim().isEmpty() || pass.isEmpty() || byNick(nick) != null) {
				put(p, "Nick " + nick + " cannot be registered", false, "", "", "");
			} else {
				Account n = new Account();
				n.id = accounts.size() + 1;
				n.nick = nick;
				n.password = pass;
				accounts.add(n);
				put(p, nick, true, "ACT " + nick, "8055", "Registered " + nick + ". Send the activation SMS?");
			}
			p.encrypted = r.encrypted;
			send(c, p);
			return true;
		}
		case 3:
		case 1702:
			return true;
		case 1703: // messages kept while offline
			for (Packet m : a.mail)
				send(c, m);
			a.mail.clear();
			return true;
		case 81:
			send(c, pk(81, (Object) GAMES));
			return true;
		case 61:
			s.game = in.readByte();
			send(c, pk(61, s.game));
			return true;
		case 29:
			friends(c, a);
			return true;
		case 40:
			in.readByte();
			profile(c, a, in.readInt());
			return true;
		case 44: // top-up options: SMS, card code, two-field card, SMS code, call
			send(c, pk(44, (byte) 0, "SMS top-up", "NAP", "8755", (byte) 1, (byte) 0, "Scratch card code", "", "",
					(byte) 2, (byte) 0, "Card serial and code", "Serial", "Code", (byte) 3, "SMS code", "NAP|CODE", "8655",
					(byte) 4, (byte) 0, "Call the hotline", "Call the hotline to top up?", "19001234"));
			return true;
		case 104: // top-up card: billing, never paid here
			in.readByte();
			in.readByte();
			in.readByte();
			send(c, pk(104, (byte) 1, (byte) 1, "Card " + in.readUTF() + " was not paid"));
			return true;
		case 47:
			in.readByte();
			feedback.add(a.nick + ": " + in.readUTF());
			return true;
		case 1704:
			smsLog.add(in.readUTF() + " -> " + in.readUTF());
			return true;
		case 78:
			ranking(c, in.readByte());
			return true;
		case 30: {
			byte game = in.readByte();
			Packet p = pk(30, game, (byte) in.readInt());
			players(p, false);
			send(c, p);
			return true;
		}
		case 31: {
			in.readInt();
			Packet p = pk(31, (byte) 0);
			players(p, true);
			send(c, p);
			return true;
		}
		case 34: { // a player's achievement: money, level, won, lost, draw, gave up; -1 when unknown
			Account o = byId(in.readInt());
			send(c, o == null ? pk(34, -1) : pk(34, o.id, o.nick, o.money, (short) 0, o.level, o.won, o.lost, 0, 0));
			return true;
		}
		case 36: { // find players by nick
			String text = in.readUTF().toLowerCase();
			Packet p = pk(36);
			for (Account o : accounts)
				if (o.nick.toLowerCase().contains(text))
					put(p, o.id, o.nick);
			send(c, p);
			return true;
		}
		case 32: { // add friend: 0 added, 2 too many, 1 unknown or already one
			Account f = byId(in.readInt());
			byte result = f == null || f == a || a.friends.contains(f.id) ? (byte) 1 : a.friends.size() >= 50 ? (byte) 2 : 0;
			if (result == 0)
				a.friends.add(f.id);
			send(c, pk(32, result));
			return true;
		}
		case 33: // delete friend
			send(c, pk(33, (byte) (a.friends.remove((Integer) in.readInt()) ? 0 : 1)));
			return true;
		case 5: { // private message: to the recipient's connections, else kept for its next 1703
			Account to = byId(in.readInt());
			String text = in.readUTF();
			if (to == null)
				return true;
			List<GameServer.Client> l = online(to);
			for (GameServer.Client o : l)
				send(o, pk(5, a.id, a.nick, text));
			if (l.isEmpty())
				to.mail.add(pk(1701, 2, System.currentTimeMillis(), a.id, a.nick, text));
			return true;
		}
		case 17: { // transfer money
			Account to = byNick(in.readUTF());
			int amount = in.readInt();
			if (to == null || to == a || amount <= 0 || amount > a.money) {
				send(c, pk(10, "Transfer refused"));
				return true;
			}
			a.money -= amount;
			to.money += amount;
			send(c, pk(17, a.money, "Sent " + amount + " to " + to.nick));
			for (GameServer.Client o : online(to))
				send(o, pk(17, to.money, a.nick + " sent you " + amount));
			return true;
		}
		case 1201:
		case 1202:
		case 1008:
		case 1009:
		case 1010:
		case 1000:
		case 1001:
		case 79:
		case 101:
			shop(c, s, a, r);
			return true;
		}
		return room(c, s, a, r) || lotto(c, a, r);
	}

	private boolean login(GameServer.Client c, Session s, String nick, String pass, Packet r) {
		Account a = byNick(nick);
		Packet p;
		if (a == null || !a.password.equals(pass)) {
			p = pk(4, a == null ? "Unknown nick " + nick : "Wrong password");
		} else {
			s.acc = a;
			p = pk(3, a.id, a.money, a.avatar, a.level);
		}
		p.encrypted = r.encrypted;
		send(c, p);
		if (s.acc != null && question != null)
			send(c, pk(2, question, link));
		return true;
	}

	private void friends(GameServer.Client c, Account a) {
		Packet p = pk(29);
		for (int id : a.friends) {
			Account f = byId(id);
			boolean on = !online(f).isEmpty();
			put(p, f.id, f.nick, f.money, f.avatar, (byte) (on ? 1 : 0), on ? "Online" : "Offline");
		}
		send(c, p);
	}

	private void profile(GameServer.Client c, Account a, int id) {
		Account o = id == -1 ? a : byId(id);
		if (o == null)
			return;
		send(c, pk(40, (byte) 4, o.id, o.nick, o.money, "Level " + o.level / 100, (byte) 0, o.avatar,
				"Friends: " + o.friends.size(), "Avatars: " + o.avatars.size() + ", items: " + o.items.size(),
				online(o).isEmpty() ? "Offline" : "Online", "", (byte) -1));
		send(c, pk(40, (byte) 5, o.id, (byte) 0, o.level, o.won, o.lost, 0, 0));
	}

	private void ranking(GameServer.Client c, byte kind) {
		Packet p = pk(78, kind);
		if (kind == 1) {
			put(p, (byte) 0, "Richest");
			for (int i = 0; i < GAMES.length; i++)
				put(p, GAMES[i], "Strongest: " + GAME_NAMES[i]);
		} else if (kind == 3) {
			put(p, (byte) 1, "Ha Noi", (byte) 2, "Ho Chi Minh", (byte) 3, "Da Nang");
		}
		send(c, p);
	}

	/** The accounts by money (richest) or level (strongest), with where they play. */
	private void players(Packet p, boolean richest) {
		List<Account> l = new ArrayList<>(accounts);
		l.sort((x, y) -> richest ? Long.compare(y.money, x.money) : y.level != x.level ? y.level - x.level
				: Long.compare(y.money, x.money));
		for (int i = 0; i < l.size() && i < 20; i++) {
			Account o = l.get(i);
			put(p, o.id, o.nick, o.money, (short) (i + 1), o.level);
			Board b = null;
			for (GameServer.Client k : online(o))
				b = s(k).board != null ? s(k).board : b;
			if (!richest)
				put(p, "Level " + o.level / 100);
			else if (b == null)
				put(p, online(o).isEmpty() ? "Offline" : "Online", (byte) 0, (byte) 0, (byte) -1);
			else
				put(p, "Playing", b.room, b.number, b.game);
		}
	}

	private void shop(GameServer.Client c, Session s, Account a, Packet r) throws IOException {
		DataInputStream in = r.input();
		switch (r.command) {
		case 1201: { // avatar shop page of a tab
			int page = in.readInt(), tab = in.readInt();
			List<Object[]> l = new ArrayList<>();
			for (Object[] row : AVATARS)
				if ((Integer) row[1] == tab)
					l.add(row);
			Packet p = pk(1201, (l.size() + PAGE - 1) / PAGE);
			for (int i = page * PAGE; i < l.size() && i < page * PAGE + PAGE; i++)
				put(p, l.get(i)[0], l.get(i)[2], l.get(i)[3], 0, l.get(i)[4]);
			send(c, p);
			return;
		}
		case 1202: { // buy an avatar
			int id = in.readInt();
			Object[] row = find(AVATARS, id);
			if (row == null || a.avatars.contains(id) || (Integer) row[3] > a.money) {
				send(c, pk(10, "You cannot buy this avatar"));
				return;
			}
			a.money -= (Integer) row[3];
			a.avatars.add(id);
			send(c, pk(1202, id));
			return;
		}
		case 1008: { // use one of my avatars
			int id = in.readInt();
			if (a.avatars.contains(id)) {
				a.avatar = (short) id;
				send(c, pk(1008, id));
			}
			return;
		}
		case 1009: { // delete one of my avatars
			int id = in.readInt();
			if (a.avatars.remove((Integer) id)) {
				if (a.avatar == id)
					a.avatar = 0;
				send(c, pk(1009, id));
			}
			return;
		}
		case 1010: { // my avatars
			Packet p = pk(1010, a.avatars.size());
			for (int id : a.avatars) {
				Object[] row = find(AVATARS, id);
				put(p, row[1], id, row[2], row[4] + " days");
			}
			send(c, p);
			return;
		}
		case 1000: // own photo
			a.photo = new byte[in.readInt()];
			in.readFully(a.photo);
			send(c, pk(1000, a.photo.length, a.photo));
			return;
		case 1001: { // a player's photo
			Account o = byId(in.readInt());
			if (o != null)
				send(c, pk(1001, o.id, o.photo.length, o.photo));
			return;
		}
		case 79: // item and background images: the stand-in has none
			send(c, pk(79, (byte) 3));
			return;
		}
		byte sub = in.readByte(); // 101
		if (sub == 2) { // item shop page
			int page = in.readByte();
			Packet p = pk(101, (byte) 2, 0, (byte) 0, (ITEMS.length + PAGE - 1) / PAGE);
			for (int i = page * PAGE; i < ITEMS.length && i < page * PAGE + PAGE; i++)
				put(p, ITEMS[i][0], ITEMS[i][1], ITEMS[i][2], ITEMS[i][3], false);
			send(c, p);
		} else if (sub == 6) { // buy items
			int n = in.readByte(), cost = 0;
			List<Integer> ids = new ArrayList<>();
			for (int i = 0; i < n; i++) {
				Object[] row = find(ITEMS, in.readInt());
				if (row != null) {
					ids.add((Integer) row[0]);
					cost += (Integer) row[2];
				}
			}
			if (cost > a.money) {
				send(c, pk(101, (byte) 6, (byte) 1, "Not enough money"));
				return;
			}
			a.money -= cost;
			a.items.addAll(ids);
			send(c, pk(101, (byte) 6, (byte) 0, cost));
		} else if (sub == 1) { // gift categories, then the gifts of the one category
			send(c, pk(101, (byte) 14, 8, "Gifts", 0));
			Packet p = pk(101, (byte) 15, 8, 0);
			for (Object[] row : ITEMS)
				put(p, row[0], row[1], row[2]);
			send(c, p);
		} else if (sub == 7) { // give a gift to players of the board
			in.readByte();
			in.readByte();
			Object[] row = find(ITEMS, in.readInt());
			Packet p = pk(101, (byte) 7, (byte) 0, a.id, row == null ? 0 : row[0]);
			int n = 0;
			while (in.available() >= 4) {
				put(p, in.readInt());
				n++;
			}
			if (row == null || s.board == null || n * (Integer) row[2] > a.money) {
				send(c, pk(101, (byte) 7, (byte) 1, "Not enough money"));
				return;
			}
			a.money -= n * (Integer) row[2];
			s.board.sendAll(p, null);
		}
	}

	private Board boardAt(byte game, byte room, byte number) {
		return boards.computeIfAbsent(game + ":" + room + ":" + number, k -> new Board(game, room, number));
	}

	private boolean room(GameServer.Client c, Session s, Account a, Packet r) throws IOException {
		DataInputStream in = r.input();
		Board b = s.board;
		switch (r.command) {
		case 6: { // rooms of the game
			Packet p = pk(6);
			for (byte room = 1; room <= ROOMS; room++) {
				int n = 0, limit = 0;
				for (byte k = 1; k <= BOARDS; k++) {
					n += boardAt(s.game, room, k).seated();
					limit += boardAt(s.game, room, k).seats.length;
				}
				put(p, room, (byte) 0, (byte) n, (byte) limit);
			}
			send(c, p);
			return true;
		}
		case 7: { // boards of a room
			byte room = in.readByte();
			Packet p = pk(7, room);
			for (byte k = 1; k <= BOARDS; k++) {
				Board o = boardAt(s.game, room, k);
				put(p, (byte) o.seated(), k, !o.password.isEmpty(), o.bet);
			}
			send(c, p);
			return true;
		}
		case 8:
			join(c, s, boardAt(s.game, in.readByte(), in.readByte()), in.readUTF());
			return true;
		case 28: // auto join: a free open board the player can afford, one with players first
			Board best = null;
			for (byte room = 1; room <= ROOMS; room++)
				for (byte k = 1; k <= BOARDS; k++) {
					Board o = boardAt(s.game, room, k);
					if (o.seated() < o.seats.length && o.password.isEmpty() && o.bet <= a.money
							&& (best == null || best.seated() == 0 && o.seated() > 0))
						best = o;
				}
			if (best == null)
				send(c, pk(10, "No free board"));
			else
				join(c, s, best, "");
			return true;
		case 1300: { // who sits at a board
			Board o = boardAt(s.game, in.readByte(), in.readByte());
			Packet p = pk(1300, o.bet, (byte) o.seats.length, (byte) o.seated());
			for (GameServer.Client k : o.seats)
				if (k != null)
					put(p, s(k).acc.nick, s(k).acc.level, s(k).acc.money);
			send(c, p);
			return true;
		}
		case 1301: { // online friends who are not at a board
			Packet p = pk(1301);
			for (int id : a.friends) {
				Account f = byId(id);
				for (GameServer.Client k : online(f))
					if (s(k).board == null) {
						put(p, f.id, f.nick, f.money, (short) 0, f.level, "Online");
						break;
					}
			}
			send(c, p);
			return true;
		}
		case 1302: { // an invitation declined
			Account inviter = byId(in.readInt());
			if (inviter != null)
				for (GameServer.Client k : online(inviter))
					send(k, pk(1302, a.nick + " declined the invitation"));
			return true;
		}
		}
		if (r.command != 9 && r.command != 16 && r.command != 19 && r.command != 18 && r.command != 15
				&& r.command != 11 && r.command != 103 && r.command != 74)
			return false;
		if (b == null)
			return true;
		if (r.command == 103) { // buzz the others
			b.sendAll(pk(103, a.nick, "Buzz! Hurry up"), c);
			return true;
		}
		if (in.readByte() != b.room | in.readByte() != b.number)
			return true; // not the board it sits at
		int i = java.util.Arrays.asList(b.seats).indexOf(c);
		switch (r.command) {
		case 9: // board chat
			b.sendAll(pk(9, b.room, b.number, a.id, in.readUTF()), c);
			break;
		case 16: // ready
			b.ready[i] = in.readBoolean();
			b.sendAll(pk(16, a.id, b.ready[i]), null);
			break;
		case 19: // the owner sets the bet; every ready flag is cleared
			if (b.owner == a.id) {
				b.bet = in.readInt();
				java.util.Arrays.fill(b.ready, false);
				b.sendAll(pk(19, b.room, b.number, b.bet), null);
			}
			break;
		case 18: // the owner sets the password
			if (b.owner == a.id)
				b.password = in.readUTF();
			break;
		case 15:
			leave(c);
			break;
		case 11: { // the owner kicks a player
			int id = in.readInt();
			for (GameServer.Client k : b.seats)
				if (k != null && s(k).acc.id == id && b.owner == a.id && k != c) {
					b.sendAll(pk(11, b.room, b.number, id), null);
					unseat(k, b);
				}
			break;
		}
		case 74: { // invite a friend to the board
			Account f = byId(in.readInt());
			if (f != null)
				for (GameServer.Client k : online(f))
					send(k, pk(74, b.game, b.room, b.number, a.nick, b.password, (byte) 0, a.id));
			break;
		}
		}
		return true;
	}

	private void join(GameServer.Client c, Session s, Board b, String password) {
		Account a = s.acc;
		int i = java.util.Arrays.asList(b.seats).indexOf(c);
		if (i < 0) {
			String refusal = b.seated() == b.seats.length ? "The board is full"
					: !b.password.isEmpty() && !b.password.equals(password) ? "Wrong password"
							: b.bet > a.money ? "Not enough money for the bet" : null;
			if (refusal != null) {
				send(c, pk(10, refusal));
				return;
			}
			leave(c);
			i = java.util.Arrays.asList(b.seats).indexOf(null);
			b.seats[i] = c;
			b.ready[i] = false;
			if (b.owner == -1)
				b.owner = a.id;
			s.board = b;
			b.sendAll(pk(12, (byte) i, a.id, a.nick, a.money, a.avatar, a.level), c);
		}
		Packet p = pk(8, b.room, b.number, b.owner, b.bet);
		for (int k = 0; k < b.seats.length; k++) {
			Account o = b.seats[k] == null ? null : s(b.seats[k]).acc;
			if (o == null)
				put(p, -1);
			else
				put(p, o.id, o.nick, o.money, o.avatar, o.level, b.ready[k]);
		}
		send(c, p);
	}

	/** c leaves its board; the others get 14 {leaver, owner}. */
	private void leave(GameServer.Client c) {
		Session s = s(c);
		Board b = s.board;
		if (b != null) {
			unseat(c, b);
			b.sendAll(pk(14, s.acc.id, b.owner), null);
		}
	}

	private void unseat(GameServer.Client c, Board b) {
		int i = java.util.Arrays.asList(b.seats).indexOf(c);
		b.seats[i] = null;
		b.ready[i] = false;
		s(c).board = null;
		if (b.owner == s(c).acc.id) {
			b.owner = -1;
			for (GameServer.Client k : b.seats)
				if (k != null && b.owner == -1)
					b.owner = s(k).acc.id;
		}
		if (b.owner == -1) {
			b.bet = b.room * 1000;
			b.password = "";
		}
	}

	private boolean lotto(GameServer.Client c, Account a, Packet r) throws IOException {
		DataInputStream in = r.input();
		switch (r.command) {
		case 1400: // seconds left of the round (one starts when none runs)
			startRound();
			send(c, pk(1400, (int) ((lottoEnd - System.currentTimeMillis() + 999) / 1000)));
			return true;
		case 1401: { // the draws, newest first
			Packet p = pk(1401);
			for (String[] d : draws)
				put(p, Integer.parseInt(d[0]), d[1]);
			send(c, p);
			return true;
		}
		case 1402: { // my tickets
			Packet p = pk(1402);
			for (int[] t : a.tickets)
				put(p, t[0], t[1], t[2] == 1);
			send(c, p);
			return true;
		}
		case 1403: { // buy a ticket: the money is taken now
			int number = in.readShort(), amount = in.readShort();
			if (number < 0 || number > 99 || amount <= 0 || amount > a.money) {
				send(c, pk(1403, false, 0, "Ticket refused"));
				return true;
			}
			startRound();
			a.tickets.removeIf(t -> t[2] == 1);
			a.tickets.add(new int[] { number, amount, 0 });
			a.money -= amount;
			send(c, pk(1403, true, amount, String.format("%02d: %d", number, amount)));
			return true;
		}
		}
		return false;
	}

	private void startRound() {
		if (lottoEnd != 0)
			return;
		lottoEnd = System.currentTimeMillis() + lottoSeconds * 1000L;
		timer.schedule(new java.util.TimerTask() {
			public void run() {
				draw();
			}
		}, lottoSeconds * 1000L);
	}

	/** The round ends: a number 00-99 is drawn, every open ticket settled, a win pays 90 times. */
	synchronized void draw() {
		lottoEnd = 0;
		int number = random.nextInt(100);
		draws.add(0, new String[] { "" + number, String.format("Draw %d: %02d", draws.size() + 1, number) });
		for (Account a : accounts) {
			int won = 0;
			boolean played = false;
			for (int[] t : a.tickets)
				if (t[2] == 0) {
					played = true;
					t[2] = 1;
					won += t[0] == number ? t[1] * 90 : 0;
				}
			a.money += won;
			if (played)
				for (GameServer.Client k : online(a))
					send(k, pk(1404, won, String.format("Number %02d drawn: you won %d", number, won)));
		}
	}
}
