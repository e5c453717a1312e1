/*
 * Draws a fixed heading, then one line per result from LottoScreen.getResults, each a label and a
 * two-digit number; its right command closes it.
 */
import java.util.Vector;

/**
 * The lotto results popup: "Winning result:" and the drawn numbers with their labels.
 */
public final class ListScreen extends Screen implements Callback {
	public ListScreen(LottoScreen owner, int x, int y, int width, int height) {
		super(x, y, width, height);
		fillParent = false;
		drawBackground = true;
		drawBorder = true;
		rightCommand = new UiCommand(LocaleStrings.getString(50), this);
	}

	public void paintContent() {
		TextRenderer f = Fonts.font;
		AppCanvas.graphics.setColor(0xffffff);
		f.drawText(AppCanvas.graphics, LocaleStrings.getString(467), 2, 2, 20);
		Vector results = LottoScreen.getResults();
		// With null results only the heading is drawn.
		for (int i = 0; results != null && i < results.size(); i++) {
			Ticket t = (Ticket) results.elementAt(i);
			// A number below 10 gets a leading zero, so 7 shows as "07"; row i sits (i + 1) line
			// heights plus gaps below the heading.
			f.drawText(AppCanvas.graphics, new StringBuffer().append(t.label).append(": ").append(t.number < 10 ? "0" : "")
					.append(t.number).toString(), 2, 2 + (i + 1) * (f.lineHeight() + 2), 20);
		}
	}

	/** "Close". */
	public void invoke(Object data) {
		onClose();
	}
}
