/*
 * Shows a focus-wrapping list with one cell per item, each item an Object[] holding a Byte
 * criterion at [0] and a name at [1]. Back clears selectedName and returns. Select shows a notice,
 * installs the game callbacks and fallback handler, asks for the richest ranking when the
 * criterion is 0 and otherwise the strongest for that criterion, then records the chosen name.
 * Resources are activated on creation and on show, and deactivated on hide.
 */
import java.util.Vector;

// Screen displaying the player ranking.
public final class RankingScreen extends AppScreen {
   /**
    * Stays null until a select is issued; it is cleared on construction and by the back command.
    */
   public static String selectedName;

   private Vector items;
   private Panel list = null;
   private UiCommand selectCommand;

   public RankingScreen(Vector items) {
      super(true);

      Resources.activate();
      this.title = LocaleStrings.getString(270);
      this.name = "RANKING_SELECTION";
      leftCommand = new UiCommand(1, LocaleStrings.getString(50), this);
      selectCommand = new UiCommand(2, LocaleStrings.getString(300), this);

      this.items = items;

      if (list == null) {
         list = new Panel(0, Metrics.barHeight, AppCanvas.width, AppCanvas.height - 2 * Metrics.barHeight);
         list.wrapFocus = true;
         list.autoScroll = true;
      }

      // Add items in the list
      int c = items.size();
      for (int i = 0; i < c; i++) {
         Object[] item = (Object[]) items.elementAt(i);
         Cell cell = new Cell(item[1].toString());
         cell.setFont(Resources.listFont);
         // Since + binds tighter than <<, this is (margin + padding) * 2 plus the line height;
         // with margin 1 and padding 2 that is 6 plus the line height.
         cell.height = (cell.margin + cell.padding << 1) + Resources.listFont.lineHeight();
         cell.command = selectCommand;
         list.addChild(cell, false);
      }
      list.setLayoutMode(1);
      list.getChild(1).focus();

      panel.addChild(list, false);
      list.focus();

      // Clear the selected name
      selectedName = null;
   }

   public final void onHide() {
      Resources.deactivate();
   }

   public final void onShow() {
      super.onShow();
      Resources.activate();
   }

   public final void invoke(Object caller) {
		// The caller is an Object[] whose first element is the UiCommand that fired.
		UiCommand command = (UiCommand) ((Object[]) caller)[0];

		switch (command.id) {
			case 1:
				selectedName = null;
				back(null);
				break;
			case 2:
				// A negative index means no cell has focus, so nothing is sent.
				int idx = list.getFocusedIndex();
				if (idx >= 0) {
					Screen.showNotice(LocaleStrings.getString(262), false);
					
					// The criterion comes from the same item as the name stored below, so the
					// request and the name stay paired.
					byte criteria = ((Byte) ((Object[]) items.elementAt(idx))[0]).byteValue();

					// Set the callbacks
					GameController.setCallbacks(ServerSession.session, new ScreenActions());

					// Set the fallback message handler
					MessageHandler.getInstance().fallbackHandler = new LobbyMessageHandler();
					
					// Send request
					if (criteria == 0)
						GameController.requestRichest(0);
					else
						GameController.requestStrongest(0, criteria);

					selectedName = ((Object[]) items.elementAt(idx))[1].toString();
				}
				break;
			// Any other command id is left to the base screen.
			default:
				super.invoke(caller);
		}
	}
}
