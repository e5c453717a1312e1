/*
 * Lists players as a name line followed by one small-font line per entry in values, with the local
 * player drawn in the main fonts and others in alternate fonts. setItems replaces the list,
 * dropping the oldest entry past ten, and recomputes the scrollable height; paintContent draws at
 * the scroll offset.
 */
import java.util.Vector;

public final class ChatMessageList extends Component
{
	private int itemGap = 2;
	private Vector items = new Vector();
	public boolean wrapFocus;

        private TextRenderer otherNameFont = new TextRenderer(Fonts.font.charset, Fonts.font.charWidths, Fonts.font.charHeight, PackedImageLoader.loadImage(4), Fonts.font.charSpacing);
        private boolean selected;

	public ChatMessageList(ChatScreen view)
	{
	}

	public final void setItems(Vector itemList)
	{
		if(itemList == null)
		return;
		if(itemList.size() > 10) {
			if(!items.isEmpty())
			scrollY -= (((RecordStorage)items.elementAt(0)).values.length * Fonts.smallFont.lineHeight());
			scrollY -= Fonts.font.lineHeight() + itemGap;
			if(scrollY <= 0)
			scrollY = 0;
			itemList.removeElementAt(0);
		}
		items = itemList;
		int i = items.size();
		contentSize.height = 0;
		for(; --i >= 0;) {
                        contentSize.height += Fonts.font.lineHeight();
			contentSize.height += Fonts.smallFont.lineHeight() * ((RecordStorage)items.elementAt(i)).values.length;
			// The gap falls only between items, so items with 1 and 3 values give 2 name lines, 4
			// small lines and one gap.
			if(i < items.size() - 1)
			contentSize.height += itemGap;
		}
		if(pendingLayout)
		relayout();
	}

	public final void paintContent()
	{
		AppCanvas.graphics.translate(-scrollX, -scrollY);
		int i = items.size();
		int y = 0;
		for (int index = 0; index < i; index++) {
			RecordStorage player = (RecordStorage)items.elementAt(index);
			selected = GameController.player.name.equals(player.name);
                        if(selected)
                        Fonts.font.drawText(AppCanvas.graphics, player.name, 0, y, 20);
                        else
                        otherNameFont.drawText(AppCanvas.graphics, player.name, 0, y, 20);
			int y2 = y + Fonts.font.lineHeight();
			for (int line = 0; line < player.values.length; line++) {
                                if(selected)
                                Fonts.smallFont.drawText(AppCanvas.graphics, player.values[line], 0, y2, 20);
                                else
                                Assets.smallFont.drawText(AppCanvas.graphics, player.values[line], 0, y2, 20);
				// The advance always uses Fonts.smallFont metrics, even when Assets.smallFont drew
				// the line.
				y2 += Fonts.smallFont.lineHeight();
			}
			y = y2 + itemGap;
		}
		AppCanvas.graphics.translate(scrollX, scrollY);
	}

}
