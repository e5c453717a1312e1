import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * A player's profile ("PROFILE"): the own one (kind 0) or another player's (kind 1). It shows the
 * avatar, the name, the money, the city and the account's texts, then the lines the server sends
 * for this profile (stats, records, lists). Another player can be sent a message and, when not a
 * friend yet, added as a friend.
 */
public final class MainScreen extends AppScreen {
	/** The shown player: iconId is the user id. */
	public PlayerInfo profile = new PlayerInfo();
	/** state is the city (category) id, -1 when none. */
	public Choice progress = new Choice();
	private boolean notFriend;
	private ImageLabel cityLabel = new ImageLabel("");
	private Panel lines;
	private UiCommand addCommand, messageCommand, sendCommand;

	public static final class Choice {
		public byte state = -1;
	}

	public MainScreen(byte kind, boolean notFriend) {
		super(true);
		name = "PROFILE";
		title = LocaleStrings.getString(305);
		this.notFriend = notFriend;
		addCommand = new UiCommand(2, LocaleStrings.getString(7), this);
		messageCommand = new UiCommand(3, LocaleStrings.getString(309), this);
		sendCommand = new UiCommand(4, LocaleStrings.getString(314), this);
		if (kind != 0)
			leftCommand = new UiCommand(1, LocaleStrings.getString(197), this);
		else // the own profile: camera photo, own avatars
			leftCommand = new UiCommand(Messages.get(16), new AvatarMenuAction());
		rightCommand = new UiCommand(5, LocaleStrings.getString(50), this);
		int top = Metrics.barHeight + 44;
		lines = new Panel(0, top, AppCanvas.width, AppCanvas.height - Metrics.barHeight - top);
		lines.setLayoutMode(1);
		panel.addChild(lines, false);
	}

	static ImageLabel getLabel(MainScreen owner) {
		return owner.cityLabel;
	}

	private void addLine(String s) {
		if (s != null && s.length() > 0) {
			ImageLabel l = new ImageLabel(s);
			l.setBounds(0, 0, lines.width, Metrics.rowHeight);
			lines.addChild(l, true);
		}
	}

	public final void setAccount(AccountInfo info) {
		profile.iconId = info.id;
		profile.setName(info.nickname);
		profile.setMoney(info.money);
		progress.state = info.categoryId;
		lines.clearChildren();
		addLine(info.nickname);
		addLine(LocaleStrings.getString(200) + " " + profile.moneyText);
		cityLabel.setBounds(0, 0, lines.width, Metrics.rowHeight);
		lines.addChild(cityLabel, true);
		refreshLabels();
		addLine(info.title);
		addLine(info.description);
		addLine(info.note);
		addLine(info.status);
		addLine(info.extra);
	}

	/** Stats of one game: five lines (exp, won, lost, draw, gave up). */
	public final void setItems(int kind, String[] items) {
		for (int i = 0; i < items.length; i++)
			addLine(items[i]);
	}

	/** A named list (ItemSlot) of this profile. */
	public final void setList(int kind, Vector items) {
		for (int i = 0; i < items.size(); i++)
			addLine(((ItemSlot) items.elementAt(i)).name);
	}

	/** The profile's records (RecordEntry). */
	public final void setProfile(Vector records) {
		for (int i = 0; i < records.size(); i++) {
			RecordEntry r = (RecordEntry) records.elementAt(i);
			addLine(r.name + ": " + r.text);
		}
	}

	/** The city names may have arrived (Category.labels) after the profile. */
	public final void refreshLabels() {
		cityLabel.setText(LocaleStrings.getString(187) + ": "
				+ (progress.state == -1 ? LocaleStrings.getString(216) : Category.nameOf(progress.state)));
	}

	public final void paintContent() {
		Image a = Assets.getAvatar(profile.iconId, profile.avatarItemId);
		if (a != null && profile.iconId != -1)
			AppCanvas.graphics.drawImage(a, AppCanvas.width >> 1, Metrics.barHeight + 2, 17);
	}

	public final void invoke(Object data) {
		UiCommand command = (UiCommand) ((Object[]) data)[0];
		switch (command.id) {
		case 1:
			Vector v = new Vector();
			if (notFriend)
				v.addElement(addCommand);
			v.addElement(messageCommand);
			showMenu(v, 0);
			break;
		case 2:
			// the search reply (36) adds the player whose name is friendToAdd
			MessageStore.friendToAdd = profile.name;
			Screen.showNotice(LocaleStrings.getString(299), false);
			ServerSession.findPlayer(profile.name);
			break;
		case 3:
			Screen.openProgress(LocaleStrings.getString(309) + " " + profile.name, sendCommand, UiCommand.BACK, 3);
			break;
		case 4:
			String text = ((OptionDialog) dialog).textField.getText();
			flush();
			if (text.length() > 0) {
				ServerSession.sendChat(profile.iconId, text);
				Screen.showMessage(LocaleStrings.getString(315), false);
			}
			break;
		case 5:
			back(null);
			break;
		default:
			super.invoke(data);
		}
	}
}
