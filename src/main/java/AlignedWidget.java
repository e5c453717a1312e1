/**
 * A page widget of the browser with an alignment (Graphics anchor bits), a text colour and a
 * background colour.
 */
public class AlignedWidget extends Component {
	public int alignment, textColor, bgColor;
	public TextRenderer font;
	public boolean active;

	public final int getAlignmentH() {
		// HCENTER, LEFT and RIGHT bits (1 | 4 | 8).
		return alignment & 13;
	}

	public final int getAlignmentV() {
		// VCENTER, TOP and BOTTOM bits (2 | 16 | 32); BASELINE is dropped.
		return alignment & 50;
	}
}
