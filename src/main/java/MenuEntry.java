/*
 * A list card with two uses: one constructor stores a game's id and name, and the other creates a
 * typed entry whose subtitle is built from its text fields.
 */
import javax.microedition.lcdui.Image;

public final class MenuEntry implements CardInfo {
    public byte type;
    public byte state;
    public String title;
    public String nick;
    public String detail;
    /**
     * Set on the first getSubtitle call and never cleared, so later changes to nick, detail or the
     * player's name do not show.
     */
    private String cachedText;
    /** A game's code and name (AppController.menuEntries). */
    public int id;
    public String name;

    public MenuEntry(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public MenuEntry(byte type) {
        this.state = -1;
        this.type = type;
    }

    public final Image getIcon() {
        return Assets.entryIcon;
    }

    public final Image getBadge() {
        return null;
    }

    public final String getTitle() {
        return title;
    }

    /**
     * Type 0 joins string 248, nick, the player's name (or the literal "nick " when there is no
     * player), string 312 and detail. Type 2 gives a fixed string, and other types give null.
     */
    public final String getSubtitle() {
        if (cachedText == null) {
            switch (type) {
                case 0:
                    StringBuffer sb = new StringBuffer(LocaleStrings.getString(248)).append(nick);
                    if (GameController.player == null) {
                        sb.append("nick ");
                    } else {
                        sb.append(GameController.player.name).append(" ");
                    }
                    cachedText = sb.append(LocaleStrings.getString(312)).append(detail).toString();
                    break;
                case 2:
                    cachedText = LocaleStrings.getString(162);
                    break;
            }
        }
        return cachedText;
    }

    public final String getFooter() {
        return null;
    }

    public final String getNote() {
        return null;
    }
}
