/**
 * The server list dialog with its rows, built from ServerSession.serverList.
 */
final class StartDialog extends GameMenu {

	/**
	 * Lays out the title and then one row per server from the top down, and then sizes and centres
	 * the dialog around them.
	 */
	public final void build() {
		int w = AppCanvas.dialogWidth, in = w - (padding << 1), y = 0;
		HeaderLabel title = new HeaderLabel(this, LocaleStrings.getString(316));
		title.focusable = false;
		title.setBounds(0, y, in, Metrics.rowHeight + 4);
		addChild(title, false);
		y += title.height;
		Cell first = null;
		for (int i = 0; i < ServerSession.serverList.size(); i++) {
			LabelledValue server = (LabelledValue) ServerSession.serverList.elementAt(i);
			Cell row = new Cell(server.name);
			// Choosing a row runs SelectAndLoadAction with that row's server.
			row.command = new UiCommand(server.name, new SelectAndLoadAction(this, server));
			row.setBounds(0, y, in, Metrics.rowHeight);
			addChild(row, false);
			y += Metrics.rowHeight + Metrics.gap;
			// The last row to match wins, so the focus lands on the server chosen last if it is
			// listed, and otherwise on the first row.
			if (first == null || server == ServerSession.selectedServer)
				first = row;
		}
		// Content plus padding on both sides, capped so that the two bars stay visible.
		int h = Math.min(y + (padding << 1), AppCanvas.height - (Metrics.barHeight << 1));
		setBounds((AppCanvas.width - w) >> 1, (AppCanvas.height - h) >> 1, w, h);
		// An empty server list leaves no row to focus.
		if (first != null)
			first.focus();
	}
}
