/*
 * STAND-IN for JSR-120 javax.wireless.messaging.Message, which MicroEmulator 2.0.4 lacks (not the
 * real API). Only the address the program sets, and reads back when the message is recorded.
 */
package javax.wireless.messaging;

public interface Message {
	String getAddress();

	void setAddress(String address);
}
