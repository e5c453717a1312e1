import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A message of the game protocol, both ways: a 2-byte command, then the payload.
 */
public final class Packet {
	public int command;
	public boolean encrypted;

	private ByteArrayOutputStream bytes;
	private DataOutputStream output;
	private DataInputStream input;

	/**
	 * An outgoing packet; the command is written first.
	 *
	 * @param command the command
	 */
	public Packet(int command) {
		this.command = command;
		bytes = new ByteArrayOutputStream();
		output = new DataOutputStream(bytes);
		// The command is the first 2 bytes, so getData returns it ahead of the payload.
		writeShort(command);
	}

	/**
	 * An incoming packet over a frame body; the command is read here, so the input holds the payload.
	 *
	 * @param body the frame body
	 */
	public Packet(byte[] body) {
		input = new DataInputStream(new ByteArrayInputStream(body));
		try {
			// Read as a signed short. A body shorter than 2 bytes leaves command 0 and the input
			// at its end.
			command = input.readShort();
		} catch (IOException e) {
		}
	}

	/** The payload of an incoming packet. */
	public DataInputStream input() {
		return input;
	}

	/** The payload of an outgoing packet. */
	public DataOutputStream getOutput() {
		return output;
	}

	/** The bytes to send, command first; null once sent. */
	public byte[] getData() {
		// After release or markSent this returns null.
		return bytes == null ? null : bytes.toByteArray();
	}

	public void markSent() {
		release();
	}

	/** Drops the buffers. */
	public void release() {
		bytes = null;
		output = null;
		input = null;
	}

	public void writeByte(int value) {
		try {
			// Errors are swallowed. Writing after release throws NullPointerException, which is
			// not caught.
			output.writeByte(value);
		} catch (IOException e) {
		}
	}

	public void writeShort(int value) {
		try {
			output.writeShort(value);
		} catch (IOException e) {
		}
	}

	public void writeInt(int value) {
		try {
			output.writeInt(value);
		} catch (IOException e) {
		}
	}

	public void writeBoolean(boolean value) {
		try {
			output.writeBoolean(value);
		} catch (IOException e) {
		}
	}

	public void writeString(String value) {
		try {
			// writeUTF writes a 2-byte length and then modified UTF-8. The value must not be null,
			// and an encoding over 65535 bytes is dropped silently.
			output.writeUTF(value);
		} catch (IOException e) {
		}
	}
}
