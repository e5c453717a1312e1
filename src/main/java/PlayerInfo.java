import javax.microedition.lcdui.Image;

/**
 * A user as the server describes him: the logged-in player, a seat in a room, a friend or a
 * ranked player. An iconId of -1 marks an empty seat.
 */
public class PlayerInfo implements CardInfo {
	/**
	 * Besides -1 for an empty seat, this is the user id sent in profile, kick, gift and invite
	 * requests.
	 */
	public int iconId = -1;
	public short iconVariant;
	public String name = "";
	// the name cut for narrow screens
	public String shortName = "";
	public boolean highlighted;
	public boolean online;
	public int rank = -1;
	public String status;
	public String detail;
	public AccountInfo account;
	public LevelInfo levelInfo = new LevelInfo();
	public int selectedItem;
	public int currentAvatarId = -1;
	public int currentItemId = -1;
	public int avatarItemId = -1;
	private long money;
	public String moneyText = "0";
	public String moneyLabel = "0";
	private int level;
	private NameWidget nameWidget = new NameWidget();

	/** The level and its percent towards the next one, decoded from the server's int. */
	/** The room the player sits in (AppController command 19). */
	public RoomNumber room = new RoomNumber();

	public static final class RoomNumber {
		public int number;
	}

	public static final class LevelInfo {
		public int base;
		public int percent;
	}

	/** What a seat draws for its name: redrawn when dirty. */
	public static final class NameWidget {
		public boolean dirty;
		public Image icon;
	}

	public void setName(String name) {
		this.name = name;
		// Names over 8 characters are cut to their first 8. name must not be null.
		this.shortName = name.length() > 8 ? name.substring(0, 8) : name;
	}

	public String getTitle() {
		return name;
	}

	public Image getIcon() {
		// Player rows show no icon or badge of their own.
		return null;
	}

	public Image getBadge() {
		return null;
	}

	public String getSubtitle() {
		return moneyText;
	}

	public String getFooter() {
		return status;
	}

	public String getNote() {
		return detail;
	}

	public void setMoney(long money) {
		this.money = money;
		// The grouped amount is followed by the currency label (string 202).
		moneyText = TimeFormat.formatGrouped(money) + LocaleStrings.getString(202);
		// follows "You only have" in messages
		moneyLabel = " " + moneyText;
	}

	public long getMoney() {
		return money;
	}

	public void addMoney(int delta) {
		// The int delta is widened to long before adding, so the sum cannot overflow int.
		setMoney(money + delta);
	}

	/** The int holds the level in its hundreds and the percent in its last two digits. */
	public void setLevel(int level) {
		this.level = level;
		// For example, 1234 gives level 12 at 34 percent.
		levelInfo.base = level / 100;
		levelInfo.percent = level % 100;
	}

	public int getLevel() {
		return level;
	}

	/** The suffix the SMS texts append to their code: a space and the user name. */
	public String getToken() {
		return " " + name;
	}

	public NameWidget getNameWidget() {
		return nameWidget;
	}
}
