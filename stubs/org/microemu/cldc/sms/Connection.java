/*
 * STAND-IN for sending SMS under MicroEmulator 2.0.4 (not a real SMS service). MicroEmulator's
 * Connector opens a URL "X://..." with the class org.microemu.cldc.X.Connection, which implements
 * org.microemu.microedition.io.ConnectionImplementation; this one answers "sms://number" with a
 * MessageConnection that sends nothing: each sent message is appended to the outbox file, one line a message,
 * "<address><TAB><text>" in UTF-8, with "\" written as "\\", newline as "\n" and CR as "\r". The
 * outbox path is the system property sms.outbox, by default sms-outbox.txt in the working directory.
 * This is also the billing path of top-up: it only records, it never reports a payment.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
	private String url;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		url = name;
		return this;
	}

	/**
	 * Ignores type, always a text message; JSR-120 throws IllegalArgumentException for unknown
	 * types.
	 */
	public Message newMessage(String type) {
		Text m = new Text();
		m.setAddress(url);
		return m;
	}

	public void send(Message message) throws IOException {
		String text = ((TextMessage) message).getPayloadText();
		if (text == null) {
			text = "";
		}
		text = text.replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r");
		String path = System.getProperty("sms.outbox", "sms-outbox.txt");
		synchronized (Connection.class) {
			try (Writer out = new OutputStreamWriter(new FileOutputStream(path, true), "UTF-8")) {
				out.write(message.getAddress() + "\t" + text + "\n");
			}
		}
	}

	/**
	 * Empty; send still works after close, unlike JSR-120.
	 */
	public void close() {
	}

	/** The text message newMessage gives. */
	static final class Text implements TextMessage {
		private String address;
		private String text;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
