/**
 * Buffer with a separate valid length, which may be shorter than data.length.
 */
public final class DataChunk
{
	public byte[] data;
	public int length;
}
