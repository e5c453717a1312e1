/**
 * Lazily created singleton plus static senders, each of which builds one packet and sends it on
 * Network.connection. Command 21 carries room, board, a one-byte length and the data bytes.
 * Command 49 carries two bytes. Command 56 carries type, member id and a third value, each written
 * with writeByte. Write exceptions are swallowed and the packet is still sent.
 */
public final class PacketBuilder
{
	private static PacketBuilder instance;
        
        public static PacketBuilder getInstance(){
            if(instance == null){
                instance = new PacketBuilder();
            }
            return instance;
        }

        public static void sendBytesMessage(byte roomNo, byte boardNo, byte[] data)
        {
		Packet packet = new Packet(21);
		try{
			packet.getOutput().writeByte(roomNo);
			packet.getOutput().writeByte(boardNo);
			packet.getOutput().writeByte(data.length);
			for(int i = 0; i < data.length; ++i)
				packet.getOutput().write(data[i]);

		}
		catch(Exception exception)
		{
		}
		Network.connection.sendPacket(packet);
        }

        public static void sendPairMessage(byte canhGa, byte viTri)
        {
		Packet packet = new Packet(49);
		try{
			packet.getOutput().writeByte(canhGa);
			packet.getOutput().writeByte(viTri);
		}catch(Exception exception){}
		Network.connection.sendPacket(packet);
        }

        public static void sendIntMessage(byte type, byte memId, int cashe)
        {
		Packet packet = new Packet(56);
		try
		{
			packet.getOutput().writeByte(type);
			packet.getOutput().writeByte(memId);
			packet.getOutput().writeByte(cashe);
		}
		catch(Exception exception)
		{
		}
		Network.connection.sendPacket(packet);
        }
}
