/**
 * The listener of a connection to the game server (SocketClient.handler).
 */
public interface ConnectionListener {

	/**
	 * Called for each packet received.
	 * 
	 * @param source
	 *            The packet
	 */
	void onMessage(final Packet source);

	/**
	 * Called when the connection could not be opened.
	 */
	void onConnectFailed();

	/**
	 * A connection that was open is lost; onConnectFailed covers one that never opened.
	 */
	void onConnectionLost();
	
	void onConnected();
}
