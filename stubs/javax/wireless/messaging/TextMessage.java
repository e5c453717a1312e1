/*
 * STAND-IN for JSR-120 javax.wireless.messaging.TextMessage (not the real API): the text the program
 * sets, read back when the message is recorded in the outbox.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
	String getPayloadText();

	void setPayloadText(String text);
}
