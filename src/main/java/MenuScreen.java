/*
 * Shows one of three menu screens and routes its soft keys and tile picks to the matching actions.
 * The constructor sets the name, title and soft keys for the chosen mode, and builds the two-tile
 * grid for SHOP only; onShow loads that mode's assets and rebuilds the MAIN or GAMES grid from
 * AppController's item arrays. The static selectedIndex is shared by every instance, so the
 * focused tile carries over when one menu screen replaces another. populateCommands records the
 * focused tile before opening the options menu, and closeDialog puts focus back on it. invoke
 * dispatches on the command id and passes unknown ids to the superclass.
 */
import java.util.Vector;

/**
 * Menu screen with three modes. The MAIN, GAMES and SHOP constants pick which title, soft
 * keys and item grid the screen uses.
 */
public final class MenuScreen extends AppScreen {

	/**
	 * Static and shared by all instances; it indexes into whichever grid is current, so a value
	 * left by one screen is used by the next.
	 */
	public static int selectedIndex;
	private Panel tileGrid;
	private int mode = 0;
	private UiCommand menuButton;
	private UiCommand backButton;
	private UiCommand logoutButton;
	private UiCommand exitButton;
	private boolean selectionPending;
	private static final int MAIN = 0;
	private static final int GAMES = 1;
	private static final int SHOP = 2;

	/**
	 * The argument is one of MAIN, GAMES or SHOP. Any other value leaves the screen
	 * without buttons or a grid.
	 */
	public MenuScreen(int i) {
		super(true);
		selectionPending = false;
		Assets.reset(0);
		mode = i;
		switch (mode) {
		case MAIN:
			name = "MAINMENU";
			title = GameController.player == null ? LocaleStrings
					.getString(224) : GameController.player.name;
			RoomBase.userName = GameController.player.name;
			menuButton = new UiCommand(1,
					LocaleStrings.getString(197), this);
			logoutButton = new UiCommand(3, LocaleStrings
					.getString(334), this);
			exitButton = AppController.itemQuit;
			leftCommand = menuButton;
			rightCommand = AppController.itemBuyLotto;
			break;
		case SHOP:
			name = "SHOPMENU";
			title = LocaleStrings.getString(330);
			menuButton = new UiCommand(1, LocaleStrings
					.getString(197), this);
			backButton = new UiCommand(0, LocaleStrings
					.getString(50), this);
			MenuTile[] shopTiles = new MenuTile[2];
			shopTiles[0] = new MenuTile(
					9,
					LocaleStrings
							.getString(18),
					new UiCommand(100, LocaleStrings
							.getString(300), this));
			shopTiles[1] = new MenuTile(
					10,
					LocaleStrings
							.getString(388),
					new UiCommand(101, LocaleStrings
							.getString(300), this));
			rightCommand = backButton;
			leftCommand = menuButton;
			// Only SHOP builds its grid here. onShow rebuilds the MAIN and GAMES grids
			// each time the screen is shown.
			tileGrid = buildTileGrid(shopTiles);
			panel.addChild(tileGrid, false);
			// Cases 100 and 101 in invoke set selectedIndex to 0 or 1, so returning to SHOP
			// focuses the tile that was last picked.
			tileGrid.getChild(selectedIndex).focus();
			break;
		case GAMES:
			name = "GAMEMENU";
			title = LocaleStrings.getString(135);
			backButton = new UiCommand(0, LocaleStrings
					.getString(50), this);
			menuButton = new UiCommand(1, LocaleStrings
					.getString(197), this);

			exitButton = AppController.itemQuit;
			leftCommand = menuButton;
			rightCommand = AppController.itemBuyLotto;
			break;
		default:
			break;
		}
	}

	public final void closeDialog()
	{
		super.closeDialog();
		// This is set only when populateCommands opened the menu from MAIN or GAMES. It returns
		// focus to the item that was selected before the menu opened.
		if (selectionPending)
		{
			tileGrid.getChild(selectedIndex).focus();
			selectionPending = false;
		}
	}

	public final void onShow()
	{
		super.onShow();
		// Loaded on each show and released by Assets.unload in onHide.
		Assets.load(mode);
		switch (mode)
		{
			case MAIN:
				// MenuTile.icons and iconSize are static, so they are set before buildTileGrid,
				// which calls prepare on each tile.
				MenuTile.icons = Assets.mainMenuIcons;
				MenuTile.iconSize = 48;
				tileGrid = buildTileGrid(AppController.mainMenuItems);
				// Removing the old children first keeps repeated shows from stacking one grid on
				// another.
				panel.clearChildren();
				panel.addChild(tileGrid, false);
				break;

			case GAMES:
				MenuTile.icons = Assets.gameMenuIcons;
				MenuTile.iconSize = 53;
				tileGrid = buildTileGrid(AppController.menuItems);
				panel.clearChildren();
				panel.addChild(tileGrid, false);
				break;

			case SHOP:
			default:
				break;
		}
		// Skips focusing when the shared index is past the end; an index of 4 carried into a grid
		// of 3 tiles focuses nothing.
		if (tileGrid != null && selectedIndex < tileGrid.getChildCount())
			tileGrid.getChild(selectedIndex).focus();
	}

	public final void onHide()
	{
		super.onHide();
		Assets.unload();
	}
	
	public final void update()
	{
		super.update();
		if (!FloatingText.instances.isEmpty())
			FloatingText.updateAll();
	}

	private static Panel buildTileGrid(MenuTile[] p) {
		Panel l = null;
		if(p != null){		
		// The panel starts just below the top bar and leaves room for a bar at the bottom: with
		// barHeight 30 and a canvas 320 high, it is 260 high starting at y 30.
		l = new Panel(0, Metrics.barHeight, AppCanvas.width, AppCanvas.height - (Metrics.barHeight << 1));
		l.scrollY = 0;
		for (int i = 0; i < p.length; i++) {
			if (p[i] != null) {
				p[i].prepare();
				l.addChild(p[i], false);
			}
		}
		l.wrapFocus = true;
		l.padding = Metrics.itemPadding;
		l.columns = 2;
		l.setLayoutMode(2);
		// Reposition each item from its own size and the panel's size
		for (int i = 0; i < p.length; i++) {
			if (p[i] != null) {
				// Runs after setLayoutMode has placed the tiles. With panel width 240, tile width
				// 100 and padding 4, each tile's x grows by 120 - 100 - 4 = 16.
				p[i].x += l.width / 2 - p[i].width - l.padding;
			}
		}

		return l;
		}else
			return null;
	}

	public final void invoke(Object obj) {
		// The argument must be an Object[] whose first element is the UiCommand that fired; goBack
		// builds one the same way.
		switch (((UiCommand) ((Object[]) obj)[0]).id) {
		default:
			super.invoke(obj);
			break;
		case 3:
			// Clears the grid selection before logging out and resetting the session.
			GridModel.activeIndex = -1;
			ServerSession.logout();
			AppController.resetSession();
			break;
		case 1:
			populateCommands();
			break;
		case 100:
			// Remembers which shop tile was picked before the notice is shown and the page is
			// requested from the server.
			selectedIndex = 0;
			Screen.showNotice(LocaleStrings
					.getString(253), false);
			ServerSession.requestAvatarPage(0, 1);
			break;
		case 101:
			selectedIndex = 1;
			Screen.showNotice(LocaleStrings
					.getString(262), false);
			ServerSession.requestItemPage(2, (byte) 0, (byte) 0, (byte) 0);
			break;

		case 0:
			goBack();
			break;
		}
	}

	protected final void goBack() {
		switch (mode) {
		case MAIN:
			// In MAIN, back fires the right soft key, which the constructor sets to
			// AppController.itemBuyLotto.
			rightCommand.invoke(new Object[] { rightCommand });
			break;

		case GAMES:
			// This is reset so the MAIN grid opens on its first item rather than one chosen in
			// GAMES.
			selectedIndex = 0;
			new MenuScreen(MAIN).switchTo(-1);
			break;
		case SHOP:
			// selectedIndex is not reset here, so MAIN focuses the tile whose position matches the
			// last shop pick.
			new MenuScreen(MAIN).switchTo(-1);
			break;
		default:
			break;
		}
	}

	public final void populateCommands() {
		// Acts as a toggle: pressing the menu key while a dialog is open closes it instead of
		// opening a second one.
		if (dialog != null) {
			closeDialog();
			return;
		}
		Vector vector = new Vector();

		switch (mode) {
		case MAIN:
			selectionPending = true;
			// Saved before the menu takes focus, so closeDialog can restore it.
			selectedIndex = tileGrid.getFocusedIndex();
			vector.addElement(AppController.itemTellFriend);
			vector.addElement(AppController.itemContactUs);
			vector.addElement(logoutButton);
			vector.addElement(exitButton);
			vector.addElement(AppController.itemFeedback);
			break;

		case GAMES:
			selectionPending = true;
			selectedIndex = tileGrid.getFocusedIndex();
			vector.addElement(AppController.itemTellFriend);
			vector.addElement(AppController.itemContactUs);
			vector.addElement(backButton);
			break;

		case SHOP:
			vector.addElement(AppController.itemContactUs);
			vector.addElement(AppController.itemTellFriend);
			break;
		}
		showMenu(vector, 0);
	}
	public final void render()
	{
		super.render();
		// Drawn after the screen itself, so the floating text sits on top.
		if(!FloatingText.instances.isEmpty())
			FloatingText.drawAll();
	}
}
