/*
 * Writes queued packets to the socket on a dedicated thread. enqueue appends under the queue's
 * lock and wakes the writer. The writer takes packets from the front in FIFO order, writes each
 * through SocketClient.writePacketTo, then waits for more. stop empties the queue and wakes the
 * writer so its outer loop can re-check client.connected.
 */
import java.io.IOException;
import java.util.Vector;

final class Sender
    implements Runnable {
    private final Vector queue;
    private final SocketClient client;

    private Sender(SocketClient connection, byte b)
    {
        queue = new Vector();
		client = connection;
    }

    public final void enqueue(Packet p)
    {
        synchronized(queue)
        {
            queue.addElement(p);
            queue.notifyAll();
        }
    }

    public final void run()
    {
		
        try
        {
            while(client.connected)
                synchronized(queue)
                {
                    // stop draining once the connection is gone
                    while(queue.size() > 0 && client.connected)
                        {
                            Packet pack = (Packet)queue.elementAt(0);
                            queue.removeElementAt(0);
							SocketClient.writePacketTo(client, pack);
                        }
                    try
                    {
                        // wait releases the queue lock, which lets enqueue add a packet and
                        // notify.
                        queue.wait();
                    }
                    catch(InterruptedException ex) { }
                }

        }catch(IOException ex) { }
        // a failed write ends the loop while still connected: report it as the Receiver does
        if(client.connected)
        {
            if(client.handler != null)
                client.handler.onConnectionLost();
            client.disconnect();
        }
    }
    
    public final void stop(){
	    synchronized(queue){
	    queue.removeAllElements();
	    queue.notifyAll();
    }

   }

    Sender(SocketClient connection){
		this(connection, (byte)0);
	}
}
