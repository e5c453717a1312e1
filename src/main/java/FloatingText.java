/*
 * Manages short-lived labels that drift vertically: spawn adds one to the shared instances list,
 * updateAll moves each by its velocity and drops expired ones, and drawAll paints them in list
 * order. spawn and remove synchronize on the class; updateAll and drawAll do not.
 */
import java.util.Vector;

public final class FloatingText extends Component
{
	public static Vector instances;
	private String text;
	private int imageIndex = -1;
	private int age;
	private int velocity;
	private TextRenderer font;
	private int startX, startY;

	private FloatingText(int x, int y, String text, int velocity)
	{
                font = Resources.getFont();
		this.velocity = velocity;
		startX = this.x = x;
		startY = this.y = y;
		this.text = text;
                this.age = 0;
	}

	public final void update()
	{
		age++;
		// text expires after 30 frames, an image once it has left the screen
		if(imageIndex >= 0 && y >= AppCanvas.height || imageIndex < 0 && age > 30)
                    remove(this);
		y += velocity;
	}

	public final void draw()
	{
		if(imageIndex < 0)
		font.drawText(AppCanvas.graphics, text, x, y, 17);
		else
		AppCanvas.graphics.drawImage(Resources.getImage(imageIndex), x, y, 17);
	}

	public static void updateAll()
	{
		int i = instances.size();
		// Walks backwards because update may remove the current element, which shifts only entries
		// already visited.
		for(; --i >= 0;)
                    ((FloatingText)instances.elementAt(i)).update();
	}

	public static void drawAll()
	{
		int i = instances.size();
		for(int i1 = 0; i1 < i; i1++) {
                        FloatingText item = (FloatingText)instances.elementAt(i1);
			item.draw();
		}
	}

	public static synchronized void spawn(String title, int x, int y, int yVel)
	{
		instances.addElement(new FloatingText(x, y, title, yVel));
	}

	private static synchronized void remove(FloatingText sprite)
	{
		instances.removeElement(sprite);
	}

static
{
		instances = new Vector();
	}
}
