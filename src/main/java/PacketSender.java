/**
 * Builds and sends small packets made of two bytes and a value.
 */
public final class PacketSender {

	private static PacketSender instance;

	public static PacketSender getInstance() {
		if (instance == null) {
			instance = new PacketSender();
		}
		return instance;
	}

	/**
	 * Packet 67 carries type, command, then value as a 4-byte int. Write errors are swallowed, so
	 * a partly filled packet may still be sent.
	 */
	public static void sendActionWithInt(byte type, byte command, int value) {
		Packet p = new Packet(67);
		try {
			p.getOutput().writeByte(type);
			p.getOutput().writeByte(command);
			p.getOutput().writeInt(value);
		} catch (Exception e) { }
		Network.connection.sendPacket(p);
	}

	/**
	 * Sends the value written as a single byte.
	 */
	public static void sendActionWithByte(byte type, byte command, int value) {
		Packet p = new Packet(56);
		try {
			p.getOutput().writeByte(type);
			p.getOutput().writeByte(command);
			p.getOutput().writeByte(value);
		} catch (Exception e) { }
		Network.connection.sendPacket(p);
	}

	/** Sends the value written as an int. */
	public static void sendActionWithValue(byte type, byte command, int value) {
		Packet p = new Packet(24);
		try {
			p.getOutput().writeByte(type);
			p.getOutput().writeByte(command);
			p.getOutput().writeInt(value);
		} catch (Exception e) { }
		Network.connection.sendPacket(p);
	}
}
