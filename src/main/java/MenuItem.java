/*
 * Adapts an image index and label to CardInfo: the icon comes from Assets by index, the title is
 * the label, the subtitle is the public name field, and badge, footer and note are null.
 */
import javax.microedition.lcdui.Image;

public final class MenuItem implements CardInfo
{
	private int imageIndex;

	private String label;
public String name;

public int count;

	public MenuItem(int imageIndex, String label)
	{
		this.imageIndex = imageIndex;
		this.label = label;
	}

	public final Image getIcon()
	{
		return Assets.getImage(imageIndex);
	}

	public final Image getBadge()
	{
		return null;
	}

	public final String getTitle()
	{
		return label;
	}

	public final String getSubtitle()
	{
		return name;
	}

	public final String getFooter()
	{
		return null;
	}

	public final String getNote()
	{
		return null;
	}
}
