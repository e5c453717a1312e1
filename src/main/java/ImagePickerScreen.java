import javax.microedition.lcdui.Image;

/**
* Screen that used to present a list of images.
* 
*/
public final class ImagePickerScreen extends Screen implements Callback {

	private InputBar owner;
	// lowest position of the picker: the top of the bottom bar
	private int maxY;

	public ImagePickerScreen(InputBar owner) {
		super();
		this.owner = owner;
		rightCommand = new UiCommand(-1, Messages.get(0),
				this);
		leftCommand = new UiCommand(-2, Messages.get(7), this);

		// One cell per emoticon code; icon i is cut from the sheet at x = i * iconSize, so the
		// sheet must hold at least as many icons as there are codes.
		int i = 0;
		Cell ic;
		for (; i < TextRenderer.EMOTICON_CODES.length; ++i) {
			ic = new Cell(0);
			ic.padding = 1;
			borderWidth = 1;
			ic.setBounds(0, 0, TextRenderer.emoticonSize + 4,
					TextRenderer.emoticonSize + 4);
			ic.setImage(Image
					.createImage(TextRenderer.emoticonSheet, i
							* TextRenderer.emoticonSize, 0,
							TextRenderer.emoticonSize, TextRenderer.emoticonSize, 0));
			ic.code = TextRenderer.EMOTICON_CODES[i];
			ic.command = leftCommand;
			addChild(ic, false);
		}
		autoSize = true;
		columns = 5;
		setLayoutMode(2);
		gap = 1;
		// Places the picker just above the bottom bar of the current screen, which must be a
		// AppScreen.
		y = AppCanvas.getCurrent().panel.height
				- height - Metrics.barHeight;
		maxY = AppCanvas.getCurrent().panel.height
				- Metrics.barHeight;
		showScrollBar = true;
		wrapFocus = true;
		getChild(0).focus();
	}

	public final void paintScreen() {
		AppCanvas.graphics.setColor(Metrics.backgroundColor);
		AppCanvas.graphics.fillRect(x + 2, y + 2, width - 4, height - 4);
	}

	public final void invoke(Object arg) {
		UiCommand c = (UiCommand) ((Object[]) arg)[0];
		switch (c.id) {
		case -2: {
			// The picker closes before the selection is checked, so confirming with nothing
			// selected still closes it.
			onClose();
			// we have nothing selected
			if (findFocusable(false) == null) {
				return;
			}
			// append the selected emoticon code to the input bar
			if (owner == null) {
				if (((AppScreen) AppCanvas.getCurrent()).inputBar != null) {
					((AppScreen) AppCanvas.getCurrent()).inputBar.visible = true;
				}
				owner = ((AppScreen) AppCanvas.getCurrent()).inputBar;
			}
			// no input bar to append to
			if (owner == null) {
				return;
			}
			owner.setText(new StringBuffer().append(owner.getText())
					.append(((Cell) findFocusable(false)).code).toString());
			owner.focus();
			if (!owner.visible) {
				owner.visible = true;
				((AppScreen) AppCanvas.getCurrent()).showInputBar(owner);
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
