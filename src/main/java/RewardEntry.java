/*
 * Supplies the card text and badge image for one reward entry through the CardInfo methods. Public
 * fields hold the data, the two text getters build their strings lazily from those fields and keep
 * them, and the badge is chosen from kind.
 */
import javax.microedition.lcdui.Image;

public final class RewardEntry implements CardInfo {
    public String title;
    public int price;
    public byte level;
    public int reward;
    public byte kind;
    private String description;
    private String levelLabel;

    public final Image getIcon() {
        return null;
    }

    public final Image getBadge() {
        // Kind values 1 to 4 map to icon slots 3, 0, 2 and 1 in that order; any other kind,
        // including the default 0, gives no badge.
        switch (this.kind) {
            case 1:
                return Resources.icons[3];
            case 2:
                return Resources.icons[0];
            case 3:
                return Resources.icons[2];
            case 4:
                return Resources.icons[1];
            default:
                return null;
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        if (this.description == null) {
            // Built once, so later changes to price or reward are not reflected.
            this.description = new StringBuffer().append(LocaleStrings.getString(264)).append(":").append(TimeFormat.format(this.price)).append(" ").append(LocaleStrings.getString(395)).append(" - ").append(LocaleStrings.getString(286)).append(":").append(TimeFormat.format(this.reward)).append(" ").append(LocaleStrings.getString(395)).toString();
        }
        return this.description;
    }

    /**
     * Example: a level of 5 yields locale string 196 followed directly by "5", with no separator
     * added.
     */
    public final String getFooter() {
        if (this.levelLabel == null) {
            // Cached on first call; a later level change keeps the old label.
            this.levelLabel = new StringBuffer().append(LocaleStrings.getString(196)).append(this.level).toString();
        }
        return this.levelLabel;
    }

    public final String getNote() {
        return null;
    }
}
