/**
 * Sets the MessageBoxScreen's tabTitle from the selected message tab: index 0 gives string 483, 1
 * gives 484, 2 gives 125 and 3 gives 485. Any other index leaves the earlier title in place.
 */
final class StatusTextAction
    implements Callback {

		private final MessageBoxScreen menu;

	StatusTextAction(MessageBoxScreen menuscreen) {
		menu = menuscreen;
	}

    public final void invoke(Object obj)
    {
         switch(menu.messageTabs.getSelectedIndex())
         {
         case 0:
            menu.tabTitle = LocaleStrings.getString(483);
            break;

         case 1:
            menu.tabTitle = LocaleStrings.getString(484);
            break;

         case 2:
            menu.tabTitle = LocaleStrings.getString(125);
            break;

         case 3:
            menu.tabTitle = LocaleStrings.getString(485);
            break;
         }
   }
}
