/**
 * A dialog with a title and one or more labelled input fields; the left command confirms.
 * Field types: 1 numeric, 2 password, others text.
 */
public class OptionDialog extends Screen {
	public InputBar[] fields;
	// the first field
	public InputBar textField;
	private String[] titleLines;
	private String[] labels;

	public OptionDialog(String message, UiCommand left, UiCommand right, int inputMode) {
		// A single field with a null label: it sits right under the title and takes the message as
		// its own label.
		this(message, new String[] { null }, new int[] { inputMode }, null, left, right);
	}

	public OptionDialog(String title, String[] labels, int[] types, UiCommand left, UiCommand right) {
		this(title, labels, types, null, left, right);
	}

	public OptionDialog(String title, String[] labels, int[] types, int[] maxLengths, UiCommand left, UiCommand right) {
		this.labels = labels;
		leftCommand = left;
		rightCommand = right;
		padding = Metrics.dialogPadding;
		TextRenderer f = Fonts.font;
		int lh = f.lineHeight(), w = AppCanvas.dialogWidth, in = w - (padding << 1);
		titleLines = f.wrapText(title == null ? "" : title, in);
		// Fields start below the wrapped title. Each labelled field first reserves one line for
		// its label, then takes a row plus the gap; with 2 title lines of 12 pixels and one
		// labelled field, the field sits at 36 and the height is 36+22+2 plus twice the padding.
		int y = titleLines.length * lh;
		// One field per label, so types (and maxLengths, when given) must be at least as long as
		// labels.
		fields = new InputBar[labels.length];
		for (int i = 0; i < labels.length; i++) {
			if (labels[i] != null)
				y += lh;
			InputBar b = new InputBar(0, y, in, Metrics.rowHeight);
			b.inputType = types[i];
			b.label = labels[i] != null ? labels[i] : title;
			if (maxLengths != null)
				b.maxLength = maxLengths[i];
			addChild(b, false);
			fields[i] = b;
			y += Metrics.rowHeight + Metrics.gap;
		}
		textField = fields[0];
		int h = y + (padding << 1);
		// Math.max keeps the top on screen when the dialog is taller than the display.
		setBounds((AppCanvas.width - w) >> 1, Math.max(0, (AppCanvas.height - h) >> 1), w, h);
		textField.focus();
	}

	public String getFieldText(int i) {
		return fields[i].getText();
	}

	/** Submits the first field: its listener runs (ChatScreen's OK calls this), else the left command. */
	public void confirm() {
		if (textField.listener != null)
			textField.listener.invoke(new Object[] { leftCommand, textField });
		else
			super.confirm();
	}

	public void paintContent() {
		TextRenderer f = Fonts.font;
		int lh = f.lineHeight();
		AppCanvas.graphics.setColor(0xffffff);
		for (int i = 0; i < titleLines.length; i++)
			f.drawText(AppCanvas.graphics, titleLines[i], 0, i * lh, 20);
		for (int i = 0; i < fields.length; i++)
			if (labels[i] != null)
				f.drawText(AppCanvas.graphics, labels[i], 0, fields[i].y - lh, 20);
	}
}
