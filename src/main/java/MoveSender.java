/**
 * Builds fixed-layout packets and sends them on Network.connection: type 21 carries four bytes
 * (room, board, from, to), type 24 carries two bytes and a boolean. Both senders are static, so
 * they use nothing from the lazily created singleton.
 */
public final class MoveSender {
    private static MoveSender instance;

    public static MoveSender getInstance() {
        if (instance == null) {
            instance = new MoveSender();
        }

        return instance;
    }

    public static void sendQuad(byte roomNo, byte boardNo, byte moveFrom, byte moveTo) {
        Packet packet = new Packet(21);

        packet.writeByte(roomNo);
        packet.writeByte(boardNo);
        packet.writeByte(moveFrom);
        packet.writeByte(moveTo);

        Network.connection.sendPacket(packet);
    }

    public static void sendFlag(byte value, byte code, boolean flag) {
        Packet packet = new Packet(24);

        packet.writeByte(value);
        packet.writeByte(code);
        packet.writeBoolean(flag);

        Network.connection.sendPacket(packet);
    }
}
