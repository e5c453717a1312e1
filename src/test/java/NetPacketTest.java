/*
 * Checks Packet's byte layout both ways, by building one outgoing packet and parsing one incoming
 * array.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;

import org.junit.Test;

public class NetPacketTest {
	@Test
	public void outgoingIsCommandThenFieldsInOrder() {
		Packet p = new Packet(1403);
		p.writeByte(7);
		p.writeShort(-2);
		p.writeInt(0x01020304);
		p.writeBoolean(true);
		p.writeString("ab");
		// 1403 is 5*256+123, so 0x05 0x7B comes first; -2 as a short is FF FE; "ab" is a two-byte
		// length of 2 and then its bytes.
		assertArrayEquals(new byte[] { 0x05, 0x7B, 7, -1, -2, 1, 2, 3, 4, 1, 0, 2, 'a', 'b' }, p.getData());
	}

	@Test
	public void incomingReadsTheCommandAndLeavesThePayload() throws Exception {
		Packet p = new Packet(new byte[] { 0x07, 0x08, 9, 0, 0, 0, 5 });
		// 0x0708 is 1800, and the five bytes after it are the payload.
		assertEquals(1800, p.command);
		DataInputStream in = p.input();
		assertEquals(5, in.available());
		assertEquals(9, in.readByte());
		assertEquals(5, in.readInt());
	}
}
