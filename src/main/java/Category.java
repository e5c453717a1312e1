import java.util.Vector;

/** A city: its id and name (the list of packet 78 type 3, and the one a profile names). */
public class Category {
	public static Vector labels = new Vector();
	public static Vector known = new Vector();
	public int id;
	public String name;

	/** The name of the city with this id, or the id itself when none is known. */
	public static String nameOf(int id) {
		// labels is searched before known, so labels wins on a shared id; an unknown id 42 returns
		// "42".
		for (int k = 0; k < 2; k++) {
			Vector v = k == 0 ? labels : known;
			for (int i = 0; i < v.size(); i++) {
				Category c = (Category) v.elementAt(i);
				if (c.id == id)
					return c.name;
			}
		}
		return String.valueOf(id);
	}
}
