/**
 * Builds request packets and sends them over the shared connection. Each method creates a Packet
 * with a fixed type number, writes its fields in a fixed order, then sends it. The methods keep no
 * state of their own.
 */
public final class Network {
    /**
     * Every send method uses this connection, so it must be assigned before the first call or
     * sending throws a NullPointerException.
     */
    public static SocketClient connection;

    /**
     * Requesting a code to the server
     *
     * @param code the requested code
     */
    public static void sendRequest(int code){
        Packet r = new Packet(code);
        connection.sendPacket(r);
    }

    public static void sendRoomBoard(byte room, byte board, String password) {
        // Packet 8 carries the room byte, then the board byte, then the password.
        Packet r = new Packet(8);
        System.out.println("Request server: I am going to room and board: " + room + ", " + board);
        r.writeByte(room);
        r.writeByte(board);
        r.writeString(password);

        connection.sendPacket(r);
    }

    public static void sendReady(byte room, byte board, boolean ready) {
        // Type 16 carries the room, then the board, then the ready flag.
        final Packet r = new Packet(16);
        r.writeByte(room);
        r.writeByte(board);
        r.writeBoolean(ready);
        connection.sendPacket(r);
    }

    public static void sendCode(byte code) {
        Packet r = new Packet(7);
        r.writeByte(code);
        connection.sendPacket(r);
    }

    public static void sendPair(int code, int value) {
        Packet r = new Packet(1403);
        r.writeShort(code);
        r.writeShort(value);
        connection.sendPacket(r);
    }


    public static void requestCategories(int producer, byte keyWeapon, byte type) {
        final int categoryId = 8;
        System.out.println("CLIENT: +++++++++++++++++++++++++++++++++++++++++++++++++++++ ITEMS_GET_CATEGORIES: categoryId = " + categoryId);
        System.out.println("CLIENT: +++++++++++++++++++++++++++++++++++++++++++++++++++++ ITEMS_GET_CATEGORIES: type = " + 0);

        // The body of type 101 is byte 1, then the category id as a short, then two zero bytes.
        final Packet r = new Packet(101);
        r.writeByte((byte) 1);
        r.writeShort(categoryId);
        r.writeByte((byte) 0);
        r.writeByte((byte) 0);
        connection.sendPacket(r);
    }
}
