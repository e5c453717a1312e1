/*
 * STAND-IN for JSR-120 javax.wireless.messaging.MessageConnection (not the real API), what
 * Connector.open("sms://...") returns (through org.microemu.cldc.sms.Connection). Only what the
 * program calls: TEXT_MESSAGE, newMessage, send (close comes from Connection).
 */
package javax.wireless.messaging;

import java.io.IOException;

public interface MessageConnection extends javax.microedition.io.Connection {
	String TEXT_MESSAGE = "text";

	Message newMessage(String type);

	void send(Message message) throws IOException;
}
