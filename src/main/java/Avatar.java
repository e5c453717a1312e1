import java.io.IOException;
import java.util.Vector;

public final class Avatar extends Screen implements Callback {
	TabbedPane listPanel;

	private Panel itemList;
	private Panel contentPanel;
	private Vector rooms;
	private Cell[] roomItems;
	private ImageLabel infoLabel;
        public static byte selectedRoom = -1;
        public static byte selectedBoard = -1;
	public static int[] pendingItems = {-1, -1, -1, -1};
	private static int selectedItemId = -1;


	private int[] roomIds;
	private String roomName;
	private int roomNumber;
	private int itemId;

	public Avatar(Vector vector) {
		rooms = new Vector();
		rightCommand = new Command2(LocaleStrings.getString(31), this);
		leftCommand = new Command2(LocaleStrings.getString(241), this);
		height = Display2.height >> 1;
		width = Display2.width - 2 * margin;
		y = x = margin;
		targetY = Display2.height - Metrics.barHeight - height;
		y = -height;
		listPanel = new TabbedPane(0, 0, width - (padding + margin << 1), height - (padding + margin << 1));
		listPanel.wrapFocus = true;
		infoLabel = new ImageLabel("");
		infoLabel.alignment = 17;
		contentPanel = new Panel(0, 0, listPanel.width - (listPanel.padding + listPanel.margin << 1), listPanel.height - (listPanel.padding + listPanel.margin << 1) - Metrics.barHeight);
		contentPanel.addChild(infoLabel, false);
		itemList = new Panel(0, 0, listPanel.width - (listPanel.padding + listPanel.margin << 1), (listPanel.height - (listPanel.padding + listPanel.margin << 1) - Metrics.barHeight) - infoLabel.height);
		itemList.wrapFocus = true;
		itemList.padding = 3;
		contentPanel.addChild(itemList, false);
		contentPanel.setLayoutMode(1);
		roomIds = new int[vector.size()];

		for(int i = 0; i < vector.size(); i++) {
			ErrorInfo roomData = (ErrorInfo)vector.elementAt(i);
			listPanel.addTabWithStyle(roomData.message, contentPanel, Fonts.font, null, null);
			((Cell)listPanel.tabBar.getChild(i)).normalFont = Fonts.font;
			roomIds[i] = roomData.code;
		}

		listPanel.setTabColors(Metrics.tabOffset, 0x5d74c8, 0x3b5998);
		listPanel.style = new AvatarTabStyle(this);
		
		listPanel.clearTabs(0);
		addChild(listPanel, false);
	}

	public final boolean handleCommand(int keyCode, int i)
	{
		if(itemList.getFocusedIndex() >= 0 && i == -3 && keyCode == 0)
		{
			if(itemList.getFocusedIndex() == 0)
				super.handleCommand(keyCode, i);
			itemList.moveFocus(false, itemList.getFocusedIndex(), 1);
			return true;
		}
		if(itemList.getFocusedIndex() >= 0 && i == -4 && keyCode == 0)
		{
			if(itemList.getFocusedIndex() == itemList.getChildCount() - 1)
				super.handleCommand(keyCode, i);
			itemList.moveFocus(true, itemList.getFocusedIndex(), 1);
			return true;
		} else
		{
			return super.handleCommand(keyCode, i);
		}
	}

	public final void setRooms(Vector vector) {
		rooms = vector;
		int i = vector.size();
		if(vector.isEmpty()) {
			// no gifts: the cells, caption and gift of the category shown before go
			roomItems = null;
			itemList.clearChildren();
			infoLabel.text = "";
			selectedItemId = -1;
			ImageLabel label = new ImageLabel(LocaleStrings.getString(98), Fonts.font);
			label.alignment = 17;
			itemList.addChild(label, false);
			return;
		}
		roomItems = new Cell[i];
		itemList.clearChildren();
		for(int j = 0; j < i; j++) {
			roomItems[j] = new Cell();
			roomItems[j].setBounds(0, 0, 38, 40);
			roomItems[j].padding = 1;
			roomItems[j].bgColor = 0xff8cc2ff;
			roomItems[j].fgColor = 0xffffb24a;
			itemList.addChild(roomItems[j], false);
		}

		itemList.columns = 0;
		itemList.gap = Metrics.gap;
		itemList.setLayoutMode(2);
		// the first gift is focused, so OK gives it and left/right move among the gifts
		roomItems[0].focus();
	}

	public final void update() {
		super.update();
		if(roomItems == null || roomItems.length == 0)
			return;
		int i = roomItems.length;
		do
		{
			if(--i < 0)
				break;
			roomName = ((ItemSlot)rooms.elementAt(i)).name;
			roomNumber = ((ItemSlot)rooms.elementAt(i)).price;
			itemId = ((ItemSlot)rooms.elementAt(i)).id;
			if(roomItems[i] != null)
				roomItems[i].setImage(Assets.getPlaceholderItem(itemId));
			// the focused slot decides the caption and the item to give
			if(roomName != null && ((Component)itemList.getChild(i)).focused)
			{
				infoLabel.text = (new StringBuffer(String.valueOf(roomName))).append(" - ").append(TimeFormat.formatGrouped(roomNumber)).append("$").toString();
				selectedItemId = itemId;
			}
		} while(true);
	}

	public final void onClose() {
		super.onClose();
		selectedRoom = -1;
		selectedBoard = -1;
		selectedItemId = -1;
		for(int i = 0; i < pendingItems.length; i++)
			pendingItems[i] = -1;

	}

	public final void invoke(Object obj) {
		Command2 cmd = (Command2)((Object [])obj)[0];
		if(cmd == rightCommand)
		{
			onClose();
			return;
		}
		if(cmd == leftCommand && selectedItemId != -1)
		{
			byte byte0 = selectedRoom;
			byte byte1 = selectedBoard;
			int m = selectedItemId;
			int ai[] = pendingItems;
			int i = m;
			byte byte2 = byte1;
			byte byte3 = byte0;
			Packet packet = new Packet(101);
			try
			{
				packet.getOutput().writeByte(7);
				packet.getOutput().writeByte(byte3);
				packet.getOutput().writeByte(byte2);
				packet.getOutput().writeInt(i);
				for(int j = 0; j < ai.length; j++)
					if(ai[j] != -1)
						packet.getOutput().writeInt(ai[j]);
						
			}
			catch(IOException ioexception) { }
			Network.connection.sendPacket(packet);

			System.out.println("CLIENT: -------------ITEMS_GIVE_ITEM: ");
			System.out.println((new StringBuffer()).append("Room:").append(byte3).append("Board:").append(byte2).append("Tang item ").append(i).toString());
			for(int k = 0; k < 4; k++)
				if(ai[k] != -1)
					System.out.println((new StringBuffer()).append("cho : ").append(ai[k]).toString());
			onClose();
		}
	}

	public final void paintScreen() {
		Display2.graphics.setColor(0x5d74c8);
		Display2.graphics.fillRect(3, 3, width - 6, height - 6);
	}

	public static void clearPendingItem(int i) {
		for(int j = 0; pendingItems != null && j < pendingItems.length; j++)
			if(pendingItems[j] == i)
				pendingItems[j] = -1;

	}

	static int[] getRoomIds(Avatar avatar) {
		return avatar.roomIds;
	}
}
