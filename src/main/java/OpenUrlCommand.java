/*
 * Hands its fixed URL to the MIDlet's platformRequest, ignoring a ConnectionNotFoundException.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlCommand implements Callback
{
	private final String url;

	OpenUrlCommand(SessionController screen, String url)
	{
		this.url = url;
	}

	public final void invoke(Object key)
	{
            try {
                AppCanvas.instance.midlet.platformRequest(url);
            }
            catch(ConnectionNotFoundException e) {
            }
	}
}
