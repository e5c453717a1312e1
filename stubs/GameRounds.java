/*
 * STAND-IN for the game server's Tetris (8) and Bai Cao (11) rounds (not the real server): it deals,
 * relays and ends the rounds of the boards stubs/Lobby.java keeps; the packets are in
 * stubs/PROTOCOL.md. The rules it ends a round by are the client's (Type8Room, Type11Room).
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameRounds {
	/** Seconds a Bai Cao player has to turn the cards up (packet 80). */
	public int turnSeconds = 30;
	public java.util.Random random = new java.util.Random();
	private final Lobby lobby;
	private final Map<Lobby.Board, Round> rounds = new HashMap<>();
	/** Bai Cao rounds won and lost per account id and board: {won, lost}. */
	private final Map<String, int[]> scores = new HashMap<>();

	/** One round: who still plays, and in Bai Cao the hands and who turned them up. */
	static class Round {
		final List<GameServer.Client> playing = new ArrayList<>(), players = new ArrayList<>();
		final Map<GameServer.Client, byte[]> hands = new HashMap<>();
		final List<GameServer.Client> shown = new ArrayList<>();
		int banker;
	}

	public GameRounds(Lobby lobby) {
		this.lobby = lobby;
	}

	/** Answers the in-game requests of a Tetris or Bai Cao board; false for any other. */
	public boolean handle(GameServer.Client c, Packet r) throws IOException {
		synchronized (lobby) {
			Lobby.Board b = lobby.board(c);
			int code = r.command;
			if (b == null || b.game != 8 && b.game != 11 || code != 20 && code != 21 && code != 24 && code != 56)
				return false;
			DataInputStream in = r.input();
			if (in.readByte() != b.room | in.readByte() != b.number)
				return true;
			Round round = rounds.get(b);
			if (code == 20) {
				if (round == null && lobby.account(c).id == b.owner && b.seated() > 1)
					start(b);
				return true;
			}
			if (round == null || !round.playing.contains(c))
				return true;
			round.playing.retainAll(Arrays.asList(b.seats));
			if (b.game == 8)
				tetris(b, round, c, code, in);
			else if (code == 21)
				show(b, round, c);
			return true;
		}
	}

	private void start(Lobby.Board b) {
		Round round = new Round();
		for (GameServer.Client k : b.seats)
			if (k != null)
				round.playing.add(k);
		round.players.addAll(round.playing);
		rounds.put(b, round);
		if (b.game == 8) { // Tetris: one piece sequence for every player
			byte[] pieces = new byte[100];
			for (int i = 0; i < pieces.length; i++)
				pieces[i] = (byte) random.nextInt(7);
			b.sendAll(Lobby.pk(20, b.room, b.number, (byte) pieces.length, pieces), null);
			return;
		}
		// Bai Cao: three cards of one shuffled deck each; the owner is the banker
		List<Byte> deck = new ArrayList<>();
		for (int i = 0; i < 52; i++)
			deck.add((byte) i);
		Collections.shuffle(deck, random);
		for (int i = 0; i < b.seats.length; i++)
			if (b.seats[i] != null && lobby.account(b.seats[i]).id == b.owner)
				round.banker = i;
		for (GameServer.Client k : round.playing) {
			byte[] hand = { deck.remove(0), deck.remove(0), deck.remove(0) };
			round.hands.put(k, hand);
			Lobby.send(k, Lobby.pk(20, b.room, b.number, (byte) round.banker, hand));
		}
		b.sendAll(Lobby.pk(80, b.room, b.number, turnSeconds, turnSeconds), null);
	}

	/** 56 height, 21 rows for the others, 24 out; the last one in wins the others' bets. */
	private void tetris(Lobby.Board b, Round round, GameServer.Client c, int code, DataInputStream in) throws IOException {
		byte seat = (byte) Arrays.asList(b.seats).indexOf(c);
		if (code == 56) {
			Packet p = Lobby.pk(80, (byte) 1, in.readByte());
			for (GameServer.Client k : round.playing)
				if (k != c)
					Lobby.send(k, p);
		} else if (code == 21) {
			byte[] holes = new byte[in.readByte()];
			in.readFully(holes);
			for (GameServer.Client k : round.playing)
				if (k != c)
					Lobby.send(k, Lobby.pk(80, (byte) 0, seat, lobby.account(k).id, (byte) holes.length, holes));
		} else {
			round.playing.remove(c);
			for (GameServer.Client k : round.playing)
				Lobby.send(k, Lobby.pk(80, (byte) 2, seat));
		}
		if (round.playing.size() > 1)
			return;
		GameServer.Client winner = round.playing.isEmpty() ? null : round.playing.get(0);
		rounds.remove(b);
		Arrays.fill(b.ready, false);
		b.sendAll(Lobby.pk(23, b.room, b.number, winner == null ? -1 : lobby.account(winner).id), null);
		if (winner == null)
			return;
		Lobby.send(winner, Lobby.pk(24, b.room, b.number));
		for (GameServer.Client k : round.players)
			if (k != winner && Arrays.asList(b.seats).contains(k))
				pay(b, k, winner);
	}

	/** 21: the player's cards go to everyone; when all are up, 50 shows every hand and ends the round. */
	private void show(Lobby.Board b, Round round, GameServer.Client c) {
		byte[] hand = round.hands.get(c);
		if (round.shown.contains(c))
			return;
		round.shown.add(c);
		b.sendAll(Lobby.pk(21, b.room, b.number, lobby.account(c).id, hand), null);
		if (!round.shown.containsAll(round.playing))
			return;
		rounds.remove(b);
		Arrays.fill(b.ready, false);
		Packet all = Lobby.pk(50, b.room, b.number, (byte) round.playing.size());
		for (GameServer.Client k : round.playing)
			Lobby.put(all, lobby.account(k).id, round.hands.get(k));
		b.sendAll(all, null);
		GameServer.Client banker = b.seats[round.banker];
		for (GameServer.Client k : round.playing) {
			if (k == banker || banker == null || !round.playing.contains(banker))
				continue;
			boolean won = points(round.hands.get(k)) > points(round.hands.get(banker));
			pay(b, won ? banker : k, won ? k : banker);
			for (int side = 0; side < 2; side++) {
				GameServer.Client who = side == 0 ? k : banker;
				int[] s = scores.computeIfAbsent(b.room + ":" + b.number + ":" + lobby.account(who).id, x -> new int[2]);
				s[(side == 0) == won ? 0 : 1]++;
			}
		}
		for (GameServer.Client k : round.playing) {
			int[] s = scores.getOrDefault(b.room + ":" + b.number + ":" + lobby.account(k).id, new int[2]);
			Lobby.send(k, Lobby.pk(24, b.room, b.number, s[0], s[1]));
		}
	}

	/** A hand's points: ace 1, 2-9 their number, 10 and faces nothing; modulo 10 (as Type11Room). */
	static int points(byte[] hand) {
		int sum = 0;
		for (byte card : hand)
			sum += card / 4 < 9 ? card / 4 + 1 : 0;
		return sum % 10;
	}

	/** The loser pays the board's bet (at most its money) to the winner; 52 to the board for each. */
	private void pay(Lobby.Board b, GameServer.Client loser, GameServer.Client winner) {
		Lobby.Account l = lobby.account(loser), w = lobby.account(winner);
		int amount = (int) Math.min(b.bet, l.money);
		l.money -= amount;
		w.money += amount;
		w.won++;
		l.lost++;
		b.sendAll(Lobby.pk(52, b.room, b.number, l.id, -amount, ""), null);
		b.sendAll(Lobby.pk(52, b.room, b.number, w.id, amount, ""), null);
	}
}
