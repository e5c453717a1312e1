/*
 * Reads framed packets from the socket on its own thread and hands each one to client.handler. A
 * frame is a positive int length, a flag byte that selects decryption, then length - 1 body bytes.
 * While client.enabled is false, packets are held in pending until flushPending delivers them in
 * arrival order. A read failure, a non-positive length or an empty body ends the loop. If the
 * client still counts as connected at that point, the handler hears onConnectionLost before the
 * disconnect.
 */
import java.io.ByteArrayOutputStream;
import java.util.Vector;

final class Receiver
    implements Runnable {

    private Vector pending;
    private boolean stopped;
    private final SocketClient client;

    private Receiver(SocketClient connection, byte b)
    {
        client = connection;
        pending = new Vector(10);
    }

    public final void run()
    {
        try
        {
            while(client.connected && !stopped)
            {
                Packet packet = null;
                int i;
                if((i = SocketClient.getInput(client).readInt()) > 0)
                {
                    byte encryptedFlag = (byte)SocketClient.getInput(client).read();
                    int len = i - 1;
                    // The body is read in chunks of at most 1024 bytes until len bytes have
                    // arrived or read returns -1.
                    ByteArrayOutputStream body = new ByteArrayOutputStream(Math.min(len, 1024));
                    byte chunk[] = new byte[Math.min(len, 1024)];
                    int bytesRead = 0;
                    for(int k = 0; bytesRead != -1 && k < len;)
                    {
                        if((bytesRead = SocketClient.getInput(client).read(chunk, 0, Math.min(chunk.length, len - k))) > 0)
                        {
                            body.write(chunk, 0, bytesRead);
                            k += bytesRead;
                        }
                    }
                    byte frameBody[] = body.toByteArray();

                    if(len != 0)
                    {
                        // a leading 1 marks an encrypted body
                        if(encryptedFlag == 1)
                            packet = new Packet(SocketClient.getEncryptor(client).decrypt(frameBody));
                        else
                            packet = new Packet(frameBody);
                        // Adds len plus the 4-byte length prefix: a length field of 5 gives len 4
                        // and adds 8.
                        client.bytesReceived += len + 4;
                    }
                }
                if(packet == null)
                    break;
                if(!client.enabled)
                {
                    // Uses the same lock as flushPending, so no packet is added while the held
                    // list is being delivered.
                    synchronized(pending)
                    {
                        pending.addElement(packet);
                        continue;
                    }
                }
                client.handler.onMessage(packet);
            }
        }
        catch(Exception exception) { }
        if(client.connected)
        {
            if(client.handler != null)
                client.handler.onConnectionLost();
            client.disconnect();
        }
    }

    /**
     * Delivers the held packets on the caller's thread, then empties the list.
     */
    public final void flushPending()
    {
        synchronized(pending)
        {
            int count = pending.size();
            for(int k = 0; k < count; k++)
                client.handler.onMessage((Packet)pending.elementAt(k));

            pending.removeAllElements();
        }
    }

    public final void stop()
    {
        stopped = true;
    }

    Receiver(SocketClient i){
    	this(i, (byte)0);
    }
}
