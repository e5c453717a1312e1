/*
 * Read-only view of a list card: two images and four text fields that a list renderer can ask for.
 */
import javax.microedition.lcdui.Image;

public interface CardInfo {
    public abstract Image getIcon();

    public abstract Image getBadge();

    public abstract String getTitle();

    public abstract String getSubtitle();

    public abstract String getFooter();

    public abstract String getNote();
}
