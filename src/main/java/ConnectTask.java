/*
 * Runnable that first drops any existing connection, then opens client to host and port and calls
 * handler.onConnected. On an IOException with a handler set, it disconnects again and calls
 * onConnectFailed; with no handler the failure is silent.
 */
import java.io.IOException;

final class ConnectTask
    implements Runnable {

    private final String host;
    private final int port;
    private final SocketClient client;

    ConnectTask(SocketClient connection,String host, int port){
            client = connection;
		this.host = host;
		this.port = port;
	}

    public final void run()
    {
		client.disconnect();
        try
        {
			SocketClient.openConnection(client, host, port);
            if(client.handler != null)
			{
                client.handler.onConnected();
			}
        }
        catch(IOException ex)
        {
            if(client.handler != null)
            {
                client.disconnect();
                client.handler.onConnectFailed();
            }
        }
    }
}
