import javax.microedition.lcdui.Image;

/**
* Screen that used to present a list of images.
* 
*/
public final class ImagePickerScreen extends Screen implements Callback {

	private InputBar owner;

	public ImagePickerScreen(InputBar owner) {
		super();
		this.owner = owner;
		cancelCommand = new Command2(-1, Messages.get(0),
				this);
		actionCommand = new Command2(-2, Messages.get(7), this);

		// One cell per emoticon code; icon i is cut from the sheet at x = i * iconSize, so the
		// sheet must hold at least as many icons as there are codes.
		int i = 0;
		Cell ic;
		for (; i < TextRenderer.EMOTICON_CODES.length; ++i) {
			ic = new Cell(0);
			ic.padding = 1;
			borderWidth = 1;
			ic.setBounds(0, 0, TextRenderer.iconSize + 4,
					TextRenderer.iconSize + 4);
			ic.setImage(Image
					.createImage(TextRenderer.iconSheet, i
							* TextRenderer.iconSize, 0,
							TextRenderer.iconSize, TextRenderer.iconSize, 0));
			ic.code = TextRenderer.EMOTICON_CODES[i];
			ic.actionCommand = actionCommand;
			add(ic, false);
		}
		autoLayout = true;
		columns = 5;
		setLayoutType(2);
		hSpacing = 1;
		vSpacing = 1;
		// Places the picker just above the bottom bar of the current screen, which must be a
		// Screen2.
		posY = ((Screen2) Display2.getCurrent()).contentPanel.boxHeight
				- boxHeight - Metrics.barHeight;
		maxY = ((Screen2) Display2.getCurrent()).contentPanel.boxHeight
				- Metrics.barHeight;
		showScrollBar = true;
		wrapFocus = true;
		getChild(0).requestFocus();
	}

	public final void paintScreen() {
		Display2.graphics.setColor(Metrics.backgroundColor);
		Display2.graphics.fillRect(2, 2, boxWidth - 4, boxHeight - 4);
	}

	public final void invoke(Object arg) {
		Command2 c = (Command2) ((Object[]) arg)[0];
		switch (c.id) {
		case -2: {
			// The picker closes before the selection is checked, so confirming with nothing
			// selected still closes it.
			onClose();
			// we have nothing selected
			if (selectedItem == null) {
				return;
			}
			// append the selected emoticon code to the input bar
			if (owner == null) {
				if (((Screen2) Display2.getCurrent()).inputBar != null) {
					((Screen2) Display2.getCurrent()).inputBar.visible = true;
				}
				owner = ((Screen2) Display2.getCurrent()).inputBar;
			}
			owner.setText(new StringBuffer().append(owner.getText())
					.append(((Cell) selectedItem).code).toString());
			owner.requestFocus();
			if (!owner.visible) {
				owner.visible = true;
				((Screen2) Display2.getCurrent()).showInputBar(owner);
			}
			break;
		}

		case -1: {
			onClose();
			break;
		}
		}
	}
}
