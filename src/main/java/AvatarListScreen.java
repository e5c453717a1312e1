import java.util.Vector;

/**
 * Screen listing avatars. Depending on its type it shows a tabbed list or a
 * single list.
 */
public final class AvatarListScreen extends AppScreen {
	/**
	 * Screen types
	 */
	public static final int TAB_LIST_SCREEN = 0;

	/**
	 * Id values are fixed: ITEM_SELL_SCREEN and ITEM_WIN_SCREEN share a branch in the constructor
	 * and differ only in the title.
	 */
	public static final int ITEM_WIN_SCREEN = 1;

	public static final int ITEM_SELL_SCREEN = 2;

	public static final int ITEM_BUY_SCREEN = 3;

	/** the screen type */
	private int screenType;

	/** avatar list */
	private ItemList itemList;

	/** total number of pages */
	private int itemCount;

	/**
	 * the current page index, it will be checked when needed scroll to next
	 * or previous page
	 */
	private int currentIndex = 0;

	/** buttons */
	private UiCommand backCommand;

	private UiCommand menuCommand;

	/** tab bar object, only used by the tab list screen */
	private TabbedPane tabBar;

	/** items for which a purchase request was sent */
	private static Vector pendingItems = new Vector();

	/**
	 * Constructs the item list screen
	 *
	 * @param screenType
	 *			the screen type, one of TAB_LIST_SCREEN, ITEM_WIN_SCREEN,
	 *			ITEM_SELL_SCREEN or ITEM_BUY_SCREEN
	 */
	public AvatarListScreen(final int screenType) {
		super(true);

		this.name = "ITEMLISTSCREEN";
		this.screenType = screenType;

		// create commands
		this.backCommand = new UiCommand(100, Messages.get(2), this);
		this.menuCommand = new UiCommand(101, Messages.get(16), this);

		// handle item screen with specific type
		switch (screenType) {
			case TAB_LIST_SCREEN:
				// set screen title
				this.leftCommand = this.backCommand;
				this.title = LocaleStrings.getString(18);
				// set tabbed pane
				this.tabBar = new TabbedPane(0, Metrics.barHeight, this.panel.width, AppCanvas.height
						- Metrics.barHeight - Metrics.barHeight);
				// creates the item list
				this.itemList = new ItemList(null, 44, 0, 0,
						AppCanvas.width, this.tabBar.height - Metrics.barHeight, null);
				// add to the panel
				this.tabBar.addTab(LocaleStrings.getString(443), this.itemList);
				// All three tabs share the same ItemList, so switching tabs changes only which
				// page request is sent, not which component is shown.
				this.tabBar.addTab(LocaleStrings.getString(444), this.itemList);
				this.tabBar.addTab(LocaleStrings.getString(445), this.itemList);
				// set the target ui listener
				this.tabBar.style = new StartGameListener(this);
				this.tabBar.contentArea.focusable = true;
				this.panel.addChild(this.tabBar, false);
				// Selecting tab 0 after the listener is set lets the listener see the initial tab.
				this.tabBar.selectTab(0);

				break;

			case ITEM_WIN_SCREEN:

			case ITEM_SELL_SCREEN:
				this.title = screenType == ITEM_WIN_SCREEN
						? LocaleStrings.getString(388)
						: LocaleStrings.getString(433);
				this.leftCommand = this.backCommand;
				this.itemList = new ItemList(null, 44, 0, Metrics.barHeight,
						AppCanvas.width, AppCanvas.height - Metrics.barHeight - Metrics.barHeight, null);
				this.itemList.standalone = true;
				this.panel.addChild(this.itemList, false);

				break;

			case ITEM_BUY_SCREEN:
				// Within this case screenType is always ITEM_BUY_SCREEN, so the ternary always
				// yields string 388.
				this.title = screenType == ITEM_WIN_SCREEN
						? LocaleStrings.getString(77)
						: screenType == ITEM_SELL_SCREEN
						? LocaleStrings.getString(433)
						: LocaleStrings.getString(388);
				this.leftCommand = this.backCommand;
				this.itemList = new ItemList(null, 44, 0, Metrics.barHeight,
						AppCanvas.width, AppCanvas.height - Metrics.barHeight - Metrics.barHeight, null);
				this.itemList.standalone = true;
				this.panel.addChild(this.itemList, false);

				break;
		}
	}

	/**
	 * Handles the user keys; on the tab list screen left and right switch
	 * the tabs.
	 *
	 * @param type
	 * 			the key type
	 * @param code
	 * 			the key code
	 * @return <code>true</code> if the key is handled otherwise
	 * 			<code>false</code>
	 */
	public final boolean handleKey(final int type, final int code) {
		// Tab switching by key only happens when no popup or dialog is open, so those keep the
		// left and right keys.
		if (menu == null && dialog == null
				&& this.screenType == TAB_LIST_SCREEN && this.tabBar != null) {
			int index;

			// move to left tab
			if (type == 1 && code == AppCanvas.LEFT) {
				if ((index = tabBar.getSelectedIndex()) > 0) {
					tabBar.selectTab(--index);
				}
				return true;
			} else if (type == 1 && code == AppCanvas.RIGHT) {
				// move to right tab unless on the last one
				if ((index = tabBar.getSelectedIndex()) < 2) {
					// The upper bound 2 matches the three tabs added in the constructor; adding a
					// tab means raising it.
					tabBar.selectTab(++index);
				}
				return true;
			}
		}
		// call super
		return super.handleKey(type, code);
	}

	/**
	 * Shows the received items and updates the menu accordingly
	 *
	 * @param count
	 *				the total page count.
	 * @param itemList
	 *				the list contains all the items
	 */
	public final void showItems(final int count,
								final Vector itemList) {
		// cache the count
		this.itemCount = count;

		// adds the item in ItemList
		this.buildItemList(itemList);

		System.out.println("get foucse index : " + this.itemList.getFocusIndex());
	}

	/**
	 * Builds the ItemList with the given Vector. It will also update the
	 * soft buttons
	 *
	 * @param itemList
	 *				a vector of objects to set to the item list.
	 */
	public final void buildItemList(final Vector itemList) {
		// reset the items
		this.itemList.setItems(itemList, false);
		this.itemList.refresh();

		// handle the softkey with different type
		switch (this.screenType) {
			case TAB_LIST_SCREEN:

			case ITEM_BUY_SCREEN:
				// the menu is only shown when there is more than one page
				this.rightCommand = this.itemCount < 2 ? null : this.menuCommand;
				this.itemList.selectCommand = new UiCommand(203, LocaleStrings.getString(26),
						this);
				break;

			case ITEM_WIN_SCREEN:
				break;

			// display delete and sell commands
			case ITEM_SELL_SCREEN:
				this.itemList.extraCommand = new UiCommand(2, LocaleStrings
						.getString(67), this);
				this.itemList.selectCommand = new UiCommand(1, LocaleStrings
						.getString(39), this);
				break;
		}
	}

	/**
	 * Commands are received here
	 *
	 * @param data
	 *				an array whose first element is the command
	 */
	public final void invoke(final Object data) {
		// The command is the first element of the Object array; any other shape throws a
		// ClassCastException here.
		final UiCommand cmd = (UiCommand) ((Object[]) data)[0];
		StatusIconItem item;

		switch (cmd.id) {
			// sell the item
			case 1:
				if ((item = (StatusIconItem) this.itemList.getSelectedItem()) != null) {
					// the item is in use, so it can not be sold
					if (GameController.player.iconVariant == item.id) {
						Screen.showMessage(LocaleStrings.getString(524), true);
						break;
					}

					// The waiting prompt is shown before the request so the user cannot act until
					// the reply arrives.
					Screen.showExitPrompt(true);
					// send sell message
					ServerSession.useAvatar(item.id);
				}
				break;

			// delete the item
			case 2:
				if ((item = (StatusIconItem) this.itemList.getSelectedItem()) != null) {
					// confirm dialog to show up
					if (LocaleStrings.language == 0) {
						Screen.showConfirm("Bạn có muốn xóa avatar " +
										item.name + " hay không?",
								new UiCommand(3, LocaleStrings.getString(67), this),
								UiCommand.BACK);
					} else {
						Screen.showConfirm("Do you want to delete avatar " +
										item.name + " ?",
								new UiCommand(3, LocaleStrings.getString(67), this),
								UiCommand.BACK);
					}
				}
				break;

			// delete confirmed
			case 3:
				// The selection is read again on confirm, so if it changed while the dialog was
				// open, the newly selected item is deleted.
				if ((item = (StatusIconItem) this.itemList.getSelectedItem()) != null) {
					Screen.showExitPrompt(true);
					// send message to server
					ServerSession.deleteAvatar(item.id);
				}
				break;

			// close the current screen
			case 100:
				// Leaving the screen releases all cached assets after switching away from it.
				back(null);
				Assets.clearCache();
				return;

			case 101:
				switch (this.screenType) {
					case TAB_LIST_SCREEN:

					case ITEM_BUY_SCREEN:
						// Example: with itemCount 3 and currentIndex 0 only "next" is offered, and
						// with currentIndex 2 only "previous".
						if (this.itemCount > 1) {
							final Vector menuCommands = new Vector();

							// only add the next command if not on the last
							// page
							if (this.currentIndex < (this.itemCount - 1))
								menuCommands.addElement(new UiCommand(202, LocaleStrings
										.getString(207), this));

							// only add the prev command if not on the first
							// page
							if (this.currentIndex > 0)
								menuCommands.addElement(new UiCommand(201, LocaleStrings
										.getString(263), this));

							// display the menu
							this.showMenu(menuCommands, 0);
						}
						break;
				}
				break;

			// scroll previous page
			case 201:
				this.scrollPage(false);
				break;

			// scroll next page
			case 202:
				this.scrollPage(true);
				break;

			// check the price
			case 203:
				if ((item = (StatusIconItem) this.itemList.getSelectedItem()) != null) {
					// If money is short the purchase stops here with a message and no
					// confirmation; for other screen types nothing is shown.
					if (GameController.player.getMoney() < item.price) {
						switch (this.screenType) {
							case TAB_LIST_SCREEN:

							case ITEM_BUY_SCREEN:
								String message = LocaleStrings.getString(410)
										+ GameController.player.moneyLabel
										+ LocaleStrings.getString(406)
										+ (this.screenType == TAB_LIST_SCREEN
										? LocaleStrings.getString(18)
										: LocaleStrings.getString(388))
										+ LocaleStrings.getString(439) + ".";
								Screen
										.showMessage(message, false);
								break;
						}
						return;
					} else {


						switch (this.screenType) {
							case TAB_LIST_SCREEN:

							case ITEM_BUY_SCREEN:
								String message = LocaleStrings.getString(411)
										+ GameController.player.moneyLabel
										+ ". " + LocaleStrings.getString(417)
										+ (this.screenType == TAB_LIST_SCREEN
										? LocaleStrings.getString(18)
										: LocaleStrings.getString(388))
										+ LocaleStrings.getString(439) + "?";
								Screen.showConfirm(message, new UiCommand(204,
										LocaleStrings.getString(400), this), UiCommand.BACK);
								break;
						}
					}
				}
				break;

			// purchase confirmed
			case 204:
				if ((item = (StatusIconItem) this.itemList.getSelectedItem()) != null) {

					if (AvatarListScreen.pendingItems == null)
						AvatarListScreen.pendingItems = new Vector();

					// The item is recorded before the request so removePendingPrice can return its
					// price when the server replies.
					AvatarListScreen.pendingItems.addElement(item);
					Screen.showExitPrompt(true);

					switch (this.screenType) {

						case TAB_LIST_SCREEN:

							ServerSession.buyAvatar(item.id);
							break;

						case ITEM_BUY_SCREEN:
							// The buy screen uses the batch request with a one-element array.
							int ids[] = new int[]{item.id};
							ServerSession.buyAvatars(ids);
							break;
					}
				}
				break;

			// default call super to handle all commands
			default:
				super.invoke(data);
		}
	}

	/**
	 * Removes the pending item with the given id and returns its price
	 *
	 * @param itemId
	 *			the item id
	 * @return the price of the item, or 0 if it is not pending
	 */
	public static int removePendingPrice(final int itemId) {
		// The vector is set to null once emptied, so both null and empty mean nothing is pending.
		if (AvatarListScreen.pendingItems == null
				|| AvatarListScreen.pendingItems.isEmpty()) {
			return 0;
		}
		// Searching backwards removes the most recently added match when an avatar is pending
		// twice.
		for (int i = AvatarListScreen.pendingItems.size(); --i >= 0; ) {
			if (((StatusIconItem) AvatarListScreen.pendingItems
					.elementAt(i)).id == itemId) {
				final int price = ((StatusIconItem) AvatarListScreen.pendingItems
						.elementAt(i)).price;

				AvatarListScreen.pendingItems.removeElementAt(i);
				if (AvatarListScreen.pendingItems.isEmpty()) {
					// Becomes null again here; the purchase path recreates it on demand.
					AvatarListScreen.pendingItems = null;
				}
				return price;
			}
		}
		return 0;
	}

	/**
	 * Moves to the next or previous page and requests its items.
	 *
	 * @param next
	 *			the next flag, <code>true</code> for next, otherwise
	 *			it is the previous command.
	 */
	private void scrollPage(final boolean next) {
		try {
			// The index is changed before the range check and not restored, so a rejected move
			// leaves currentIndex out of range.
			if (next)
				++this.currentIndex;
			else
				--this.currentIndex;

			// check to see if the page can be displayed
			int tabIndex = this.tabBar == null ? 0 : this.tabBar.getSelectedIndex();

			// Example: with itemCount 3 only indexes 0 to 2 send a request.
			if (this.currentIndex < 0 || this.currentIndex > this.itemCount - 1
					|| tabIndex < 0)
				return;

			// waiting message
			Screen.showExitPrompt(true);

			// send data to server
			if (this.screenType == TAB_LIST_SCREEN) {
				// get items
				ServerSession.requestAvatarPage(this.currentIndex, ++tabIndex);
			} else if (this.screenType == ITEM_BUY_SCREEN) {
				// The page index is cast to byte, so indexes above 127 wrap negative.
				ServerSession.requestItemPage(2,
						(byte) this.currentIndex, (byte) 0, (byte) 0);
			}
		} catch (final Exception e) {

		}
	}

	/**
	 * Removes the items with given id
	 *
	 * @param itemId
	 *	   the item id
	 */
	public final void removeItemsById(final int itemId) {
		try {
			Screen.showMessage(LocaleStrings.getString(522), true);
			// Iterating backwards keeps indexes valid while removing several matches.
			for (int i = this.itemList.items.size(); --i >= 0; ) {
				if (((StatusIconItem) this.itemList.items
						.elementAt(i)).id == itemId)
					this.itemList.items.removeElementAt(i);
			}
		} catch (final Exception e) {
			// nothing to handle here
		}
	}

	public final void update() {
		super.update();
		if ( !FloatingText.instances.isEmpty() ) {
			FloatingText.updateAll();
		}
	}

	public final void render() {
		super.render();
		if ( !FloatingText.instances.isEmpty() ) {
			FloatingText.drawAll();
		}
	}

	public final void pointerPressed(final int x, final int y) {
		super.pointerPressed(x, y);
	}

	public final void pointerDragged(final int x, final int y) {
		super.pointerDragged(x, y);
	}

	public final void pointerReleased(final int x, final int y) {
		super.pointerReleased(x, y);
	}

	/** Resets the page index of the given screen. */
	static int resetIndex(AvatarListScreen screen, int unused) {
		screen.currentIndex = 0;
		return 0;
	}

	/** Returns the tab bar of the given screen. */
	static TabbedPane getTabBar(AvatarListScreen screen) {
		return screen.tabBar;
	}
}
