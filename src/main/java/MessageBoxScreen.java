import java.util.Vector;

/**
 * The message box ("MESSAGE"): the four lists of MessageStore in tabs (advertising, admin, friend,
 * strangers). Opening it clears the unread counter; a message can be read in full and answered,
 * and a comment sent to the admin.
 */
public final class MessageBoxScreen extends AppScreen {
	public ItemPanel messageTabs;
	public String tabTitle;
	private ChatEntry selected;
	private Panel[] pages = new Panel[4];
	private int count;
	private UiCommand replyCommand, sendCommand;

	public MessageBoxScreen() {
		super(true);
		name = "MESSAGE";
		title = tabTitle = LocaleStrings.getString(198);
		replyCommand = new UiCommand(2, LocaleStrings.getString(15), this);
		sendCommand = new UiCommand(3, LocaleStrings.getString(314), this);
		rightCommand = new UiCommand(4, LocaleStrings.getString(50), this);
		// "Comment": AppController's command 45, a comment to the admin
		leftCommand = new UiCommand(45, LocaleStrings.getString(51), AppController.instance);
		messageTabs = new ItemPanel(this, 0, Metrics.barHeight, AppCanvas.width, AppCanvas.height - (Metrics.barHeight << 1), 0);
		panel.addChild(messageTabs, false);
		int[] labels = { 483, 484, 125, 485 };
		for (int t = 0; t < 4; t++) {
			pages[t] = new Panel(0, 0, messageTabs.width, messageTabs.contentArea.height);
			pages[t].focusable = messageTabs.contentArea.focusable = true;
			messageTabs.addTab(LocaleStrings.getString(labels[t]), pages[t]);
		}
		fill();
		messageTabs.style = new StatusTextAction(this);
		messageTabs.selectTab(0);
	}

	private static Vector[] lists() {
		return new Vector[] { MessageStore.generalMessages, MessageStore.systemMessages,
				MessageStore.privateMessages, MessageStore.groupMessages };
	}

	/** One row per message in each tab. */
	private void fill() {
		Vector[] v = lists();
		count = 0;
		for (int t = 0; t < 4; t++) {
			Panel p = pages[t];
			p.clearChildren();
			for (int i = 0; i < v[t].size(); i++) {
				ChatEntry e = (ChatEntry) v[t].elementAt(i);
				Cell c = new Cell(e.sender + ": " + e.text);
				c.setBounds(0, 0, p.width, Metrics.rowHeight);
				c.command = new UiCommand(1, LocaleStrings.getString(385), e, this);
				p.addChild(c, false);
			}
			if (v[t].isEmpty())
				p.addChild(new ImageLabel(LocaleStrings.getString(225)), false);
			p.setLayoutMode(1);
			count += v[t].size();
		}
	}

	public final void onShow() {
		super.onShow();
		AppController.resetState();
	}

	/** Messages that arrive while the box is shown are added to its lists. */
	public final void update() {
		super.update();
		Vector[] v = lists();
		if (v[0].size() + v[1].size() + v[2].size() + v[3].size() != count)
			fill();
		title = tabTitle;
	}

	public final void invoke(Object data) {
		UiCommand command = (UiCommand) ((Object[]) data)[0];
		switch (command.id) {
		case 1:
			selected = (ChatEntry) command.data;
			Screen.showDialog(selected.sender + ": " + selected.text, replyCommand, null, UiCommand.BACK);
			break;
		case 2:
			flush();
			Screen.openProgress(LocaleStrings.getString(309) + " " + selected.sender, sendCommand, UiCommand.BACK, 3);
			break;
		case 3:
			String text = ((OptionDialog) dialog).textField.getText();
			flush();
			if (text.length() > 0) {
				ServerSession.sendChat(selected.senderId, text);
				Screen.showMessage(LocaleStrings.getString(315), false);
			}
			break;
		case 4:
			back(null);
			break;
		default:
			super.invoke(data);
		}
	}
}
