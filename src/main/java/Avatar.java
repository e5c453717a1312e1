/*
 * Gift dialog: a half-screen panel with one tab per category from the constructor's vector, where
 * all tabs share one content panel holding a caption above a row of gift cells. setGifts rebuilds
 * the cells for the category shown. update then fills each cell's image and copies the focused
 * gift's name and price into the caption and selectedItemId. The left command sends that item for
 * the stored room, board and receivers. The selection lives in static fields, shared by every
 * instance and reset to -1 by onClose.
 */
import java.io.IOException;
import java.util.Vector;

public final class Avatar extends Screen implements Callback {
	TabbedPane listPanel;

	private Panel itemList;
	private Panel contentPanel;
	private Vector gifts;
	private Cell[] giftCells;
	private ImageLabel infoLabel;
        /**
         * Room and board bytes written into the give packet; both are static and go back to -1 in
         * onClose.
         */
        public static byte selectedRoom = -1;
        public static byte selectedBoard = -1;
	/**
	 * Four receiver slots, where -1 marks an empty slot; only filled slots are sent, in slot
	 * order.
	 */
	public static int[] receiverIds = {-1, -1, -1, -1};
	/**
	 * Id of the focused gift, refreshed by update; while it is -1 the left command does nothing.
	 */
	private static int selectedItemId = -1;


	/**
	 * Category code for each tab, in tab order.
	 */
	private int[] categoryIds;
	private String giftName;
	private int giftPrice;
	private int giftId;

	/**
	 * Expects a Vector of ErrorInfo and uses message as the tab title and code as the category id.
	 * The panel starts at y = -height, with targetY set to the bottom of the screen above the
	 * command bar. Inner sizes subtract (padding + margin) << 1, twice the combined inset: with
	 * padding 2 and margin 3, a 200 px width gives 190.
	 */
	public Avatar(Vector vector) {
		gifts = new Vector();
		rightCommand = new UiCommand(LocaleStrings.getString(31), this);
		leftCommand = new UiCommand(LocaleStrings.getString(241), this);
		height = AppCanvas.height >> 1;
		width = AppCanvas.width - 2 * margin;
		y = x = margin;
		targetY = AppCanvas.height - Metrics.barHeight - height;
		y = -height;
		listPanel = new TabbedPane(0, 0, width - (padding + margin << 1), height - (padding + margin << 1));
		listPanel.wrapFocus = true;
		infoLabel = new ImageLabel("");
		infoLabel.alignment = 17;
		contentPanel = new Panel(0, 0, listPanel.width - (listPanel.padding + listPanel.margin << 1), listPanel.height - (listPanel.padding + listPanel.margin << 1) - Metrics.barHeight);
		contentPanel.addChild(infoLabel, false);
		// itemList is shorter than contentPanel by the caption label's height, which leaves room
		// for the label added first.
		itemList = new Panel(0, 0, listPanel.width - (listPanel.padding + listPanel.margin << 1), (listPanel.height - (listPanel.padding + listPanel.margin << 1) - Metrics.barHeight) - infoLabel.height);
		itemList.wrapFocus = true;
		itemList.padding = 3;
		contentPanel.addChild(itemList, false);
		contentPanel.setLayoutMode(1);
		categoryIds = new int[vector.size()];

		for(int i = 0; i < vector.size(); i++) {
			ErrorInfo roomData = (ErrorInfo)vector.elementAt(i);
			// Every tab gets the same contentPanel; switching categories changes only the cells
			// that setGifts puts inside it.
			listPanel.addTabWithStyle(roomData.message, contentPanel, Fonts.font, null, null);
			((Cell)listPanel.tabBar.getChild(i)).normalFont = Fonts.font;
			categoryIds[i] = roomData.code;
		}

		listPanel.setTabColors(Metrics.tabColor, 0x5d74c8, 0x3b5998);
		listPanel.style = new AvatarTabStyle(this);
		
		listPanel.clearTabs(0);
		addChild(listPanel, false);
	}

	/**
	 * A type 0 LEFT or RIGHT press while a gift has focus moves focus one cell through itemList
	 * and is always consumed. At the first cell for LEFT, or the last cell for RIGHT, the
	 * superclass also gets the key before the move. All other input goes straight to the
	 * superclass.
	 */
	public final boolean handleCommand(int type, int code)
	{
		if(itemList.getFocusedIndex() >= 0 && code == AppCanvas.LEFT && type == 0)
		{
			if(itemList.getFocusedIndex() == 0)
				super.handleCommand(type, code);
			itemList.moveFocus(false, itemList.getFocusedIndex(), 1);
			return true;
		}
		if(itemList.getFocusedIndex() >= 0 && code == AppCanvas.RIGHT && type == 0)
		{
			if(itemList.getFocusedIndex() == itemList.getChildCount() - 1)
				super.handleCommand(type, code);
			itemList.moveFocus(true, itemList.getFocusedIndex(), 1);
			return true;
		} else
		{
			return super.handleCommand(type, code);
		}
	}

	/**
	 * Expects ItemSlot elements, and each gets a 38 by 40 cell. gifts stays index-aligned with
	 * giftCells, which update relies on when it reads element i for cell i.
	 */
	public final void setGifts(Vector vector) {
		gifts = vector;
		int i = vector.size();
		if(vector.isEmpty()) {
			// no gifts: the cells, caption and gift of the category shown before go
			giftCells = null;
			itemList.clearChildren();
			infoLabel.text = "";
			selectedItemId = -1;
			ImageLabel label = new ImageLabel(LocaleStrings.getString(98), Fonts.font);
			label.alignment = 17;
			itemList.addChild(label, false);
			return;
		}
		giftCells = new Cell[i];
		itemList.clearChildren();
		for(int j = 0; j < i; j++) {
			giftCells[j] = new Cell();
			giftCells[j].setBounds(0, 0, 38, 40);
			giftCells[j].padding = 1;
			giftCells[j].bgColor = 0xff8cc2ff;
			giftCells[j].fgColor = 0xffffb24a;
			itemList.addChild(giftCells[j], false);
		}

		itemList.columns = 0;
		itemList.gap = Metrics.gap;
		itemList.setLayoutMode(2);
		// the first gift is focused, so OK gives it and left/right move among the gifts
		giftCells[0].focus();
	}

	/**
	 * Walks the cells from last to first on every update. getPlaceholderItem returns the cached
	 * image after its first call, so only the first pass requests missing images. If no cell has
	 * focus, the caption and selectedItemId keep their earlier values.
	 */
	public final void update() {
		super.update();
		if(giftCells == null || giftCells.length == 0)
			return;
		int i = giftCells.length;
		do
		{
			if(--i < 0)
				break;
			giftName = ((ItemSlot)gifts.elementAt(i)).name;
			giftPrice = ((ItemSlot)gifts.elementAt(i)).price;
			giftId = ((ItemSlot)gifts.elementAt(i)).id;
			if(giftCells[i] != null)
				giftCells[i].setImage(Assets.getPlaceholderItem(giftId));
			// the focused slot decides the caption and the item to give
			if(giftName != null && ((Component)itemList.getChild(i)).focused)
			{
				// Caption is the name, " - ", the price as formatted by TimeFormat.formatGrouped,
				// then "$".
				infoLabel.text = (new StringBuffer(String.valueOf(giftName))).append(" - ").append(TimeFormat.formatGrouped(giftPrice)).append("$").toString();
				selectedItemId = giftId;
			}
		} while(true);
	}

	/**
	 * Clears the static selection so the next dialog does not inherit room, board, item or
	 * receivers.
	 */
	public final void onClose() {
		super.onClose();
		selectedRoom = -1;
		selectedBoard = -1;
		selectedItemId = -1;
		for(int i = 0; i < receiverIds.length; i++)
			receiverIds[i] = -1;

	}

	/**
	 * obj is an Object array whose first element is the chosen UiCommand. The right command only
	 * closes. When a gift is selected, the left command sends packet 101 with byte 7, the room
	 * byte, the board byte and the item id int, followed directly by one int for each filled
	 * receiver slot. It then logs the same data to the console and closes.
	 */
	public final void invoke(Object obj) {
		UiCommand cmd = (UiCommand)((Object [])obj)[0];
		if(cmd == rightCommand)
		{
			onClose();
			return;
		}
		if(cmd == leftCommand && selectedItemId != -1)
		{
			Packet packet = new Packet(101);
			try
			{
				packet.getOutput().writeByte(7);
				packet.getOutput().writeByte(selectedRoom);
				packet.getOutput().writeByte(selectedBoard);
				packet.getOutput().writeInt(selectedItemId);
				for(int j = 0; j < receiverIds.length; j++)
					if(receiverIds[j] != -1)
						packet.getOutput().writeInt(receiverIds[j]);
						
			}
			catch(IOException ioexception) { }
			Network.connection.sendPacket(packet);

			System.out.println("CLIENT: -------------ITEMS_GIVE_ITEM: ");
			System.out.println((new StringBuffer()).append("Room:").append(selectedRoom).append("Board:").append(selectedBoard).append("Tang item ").append(selectedItemId).toString());
			for(int k = 0; k < 4; k++)
				if(receiverIds[k] != -1)
					System.out.println((new StringBuffer()).append("cho : ").append(receiverIds[k]).toString());
			onClose();
		}
	}

	/**
	 * Fills the panel body, inset 3 px on each side.
	 */
	public final void paintScreen() {
		AppCanvas.graphics.setColor(0x5d74c8);
		AppCanvas.graphics.fillRect(x + 3, y + 3, width - 6, height - 6);
	}

	/**
	 * Clears every slot holding i, so a duplicated id is removed everywhere; the other slots keep
	 * their positions.
	 */
	public static void removeReceiver(int i) {
		for(int j = 0; receiverIds != null && j < receiverIds.length; j++)
			if(receiverIds[j] == i)
				receiverIds[j] = -1;

	}

	/**
	 * Returns the tab codes of the given instance directly, without copying them.
	 */
	static int[] getCategoryIds(Avatar avatar) {
		return avatar.categoryIds;
	}
}
