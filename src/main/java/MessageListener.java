/**
 * A message listener receives packets directed to it and tells which packet types it accepts.
 */
public interface MessageListener {
    /**
     * Receives a packet directed to this router.  These packets can be at any time, without any guarantee or assumption that the packets are coming
     * in response to a particular request.
     *
     * @param p The packet that was received.
     */
    void onMessage(Packet p);

    /**
     * Accepts the packets of the specified type.  If this handler does not want to handle a particular type of
     * packet, then it should return false.
     *
     * @param type the packet type to check.
     * @return true if this listener receives packets of the specified type.
     */
    boolean accepts(byte type);
}
