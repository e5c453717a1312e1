/*
 * Runs a lotto betting screen: the player picks a number from 00 to 99 and stakes at least 500.
 * Mode 0 takes the number, then the amount, through one text field over a framed table. Any other
 * mode builds a 10 by 10 cell grid navigated with the arrow keys, and the picked cell opens an
 * amount entry. The static results and tickets vectors, filled by setResults and setTickets, are
 * shared by all instances and read when updating and painting. settleBet charges an accepted stake
 * and shows a dialog whose OK returns to the number step. setMode must run before update or
 * paintContent, which read the panels it creates.
 */
import java.util.Vector;

public final class LottoScreen extends AppScreen
{
	/**
	 * Outer panel created by setMode; its width and padding set the cell size handed to buildGrid
	 * and the frame drawn by both painters.
	 */
	private Panel rootPanel;
	/**
	 * Only buildGrid adds children here, 100 cells in row-major order, so child index n is cell n,
	 * which getFocusedIndex and the focus calls rely on.
	 */
	private Panel grid;
	/**
	 * Lower strip holding the amount field, and in mode 1 on tall wide screens the bet title and
	 * stake field.
	 */
	Panel bottomPanel;
	private ImageLabel titleLabel;
	/**
	 * Entry for the number and then the amount in mode 0; case 100 replaces it with a fresh field
	 * for the mode 1 stake.
	 */
	InputBar amountField;
	/**
	 * Wall-clock time the countdown ends; 0 means no countdown is running.
	 */
	private long deadlineMillis;
	private long nowMillis;
	/**
	 * Static and rebuilt by every constructor, so settleBet's dialog delivers 200 and 201 to the
	 * most recently created screen.
	 */
	private static UiCommand okCommand;
	private static UiCommand cancelCommand;
	/**
	 * Commands of the small-screen stake dialog opened in case 100, handled as 300 and 301.
	 */
	private UiCommand yesCommand;
	private UiCommand noCommand;
	/**
	 * Countdown text built by update: mm:ss while a mode 1 board is being played, otherwise the
	 * bare seconds.
	 */
	private String timeText;
	/**
	 * When false, setMode asks for state with request 1400; a timeout also clears it.
	 */
	private boolean fresh;
	/**
	 * Checked by update: with tickets present in mode 1 it triggers one rebuild of the grid, then
	 * is cleared.
	 */
	public static boolean revealPending = false;
	/**
	 * True for every mode other than 0, set by setMode.
	 */
	public static boolean wideLayout = false;
	/**
	 * Running stake total for one cell, reset for each clickable cell and shown in the popup.
	 */
	private int totalWon = 0;
	public static boolean timedOut = false;
	/**
	 * Drawn-number entries as Ticket objects; an entry numbered -1 is left blank.
	 */
	private static Vector results;
	/**
	 * The player's bets as Ticket objects; unsettled ones change cell fonts and are drawn in
	 * Resources.font. Null or empty turns off grid rebuilds and popups.
	 */
	private static Vector tickets;
	/**
	 * The 100 board cells, index row*10+col, each labelled with those same two digits.
	 */
	Cell[] cells;
	/**
	 * 0 for the text-entry layout; any other value for the grid board.
	 */
	private byte mode;
	/**
	 * Created only on the setMode path that also fills cells, so the popup code in update finds it
	 * set.
	 */
	private Tooltip popup;
	/**
	 * Cell side clamped to 20 in paintContent; cellWidthFull keeps the unclamped width for column
	 * spacing.
	 */
	private int cellWidth = 0;
	private int cellWidthFull = 0;
	/**
	 * Number being bet on; -1 until one is chosen, and no pair is sent while it is -1.
	 */
	private int selectedIndex = -1;
	/**
	 * Set by the exit choice (94) and cleared by Close (103); together with mode 1 it makes
	 * paintContent draw the board instead of the table.
	 */
	public static boolean playing = false;
	/**
	 * Hint drawn under the table; switches between the number and amount prompts.
	 */
	private String promptText = Texts.getString(458);

	public LottoScreen(boolean fresh)
	{
		super(true);
		
		// Tooltips and floating texts live in static lists; emptying them drops any left by an
		// earlier screen.
		Tooltip.activeTips.removeAllElements();
		FloatingText.instances.removeAllElements();
		title = "LOTTO";
		// the screen id LobbyMessageHandler looks for
		name = "LOTTO";
		LottoScreen.okCommand = new UiCommand(200, LocaleStrings.getString(241), this);
		LottoScreen.cancelCommand = new UiCommand(201, LocaleStrings.getString(31), this);
		// Audio stays paused while this screen lives; onShow resumes it and onHide pauses it
		// again.
		Resources.pauseAudio();
		this.fresh = fresh;
		// timedOut is static, so each new screen resets it.
		LottoScreen.timedOut = false;
	}

	public final void update()
	{
		super.update();

		// A zero deadline skips the countdown.
		if (deadlineMillis != 0L)
		{
			nowMillis = System.currentTimeMillis();

			// On expiry the deadline is zeroed so request 1402 goes out once, and fresh is cleared
			// for any later setMode.
			if (nowMillis > deadlineMillis)
			{
				deadlineMillis = 0L;
				timedOut = true;
				fresh = false;
				Network.sendRequest(1402);
			}
			else
			{
				// Now is before the deadline here, so the quotient is zero or negative and the
				// negation gives whole seconds left, truncated; e.g. 75400 ms left gives 75.
				long elapsed = (nowMillis - deadlineMillis) / 1000;
				StringBuffer buffer = new StringBuffer();
				elapsed = -elapsed;

				// Minutes and seconds are each padded to two digits: 75 becomes "01:15", 9 becomes
				// "00:09".
				if (elapsed >= 60)
				{
					buffer.append((elapsed / 60) < 10 ? "0" + elapsed / 60
							: "" + elapsed / 60).append(":").append(
							(elapsed % 60) < 10 ? "0" + elapsed % 60
									: "" + elapsed % 60);
				}
				else
				{
					buffer.append("00:").append(elapsed < 10 ? "0" + elapsed : elapsed + "");
				}

				// Only the mode 1 board shows the padded form; drawResults shows the bare count,
				// e.g. "75".
				if (playing && mode == 1)
				{
					timeText = buffer.toString() + "";
				}
				else
				{
					timeText = "" + elapsed;
				}
			}
		}

		if ((tickets != null && tickets.size() > 0))
		{
			if (revealPending && mode == 1)
			{
				// the old cells are taken out before buildGrid makes new ones (they were added a
				// second time)
				for (int i = 0; i < 100; i++)
				{
					grid.removeChild(cells[i]);
				}

				grid.removeChild(titleLabel);
				grid.removeChild(amountField);
				// Rebuilt with the same size formula as setMode, so the cells keep their size
				// while their fonts follow the new tickets.
				buildGrid((rootPanel.width - (2 * rootPanel.padding)) / 10);
				revealPending = false;
			}
		}

		if (cells != null && cells.length != 0
				&& (tickets != null && tickets.size() > 0))
		{
			for (int i = 0; i < 100; i++)
			{
				// Popups follow cells marked clickable; case 200 clears this flag on child 0. No
				// popup is placed while a dialog is open.
				if (cells[i].clickable)
				{
					if (dialog == null)
					{
						// Reset per cell so the sum covers only bets on this index; each match
						// moves the popup, so it ends on the total, e.g. stakes 500 and 1000 on
						// cell 7 show 500, then 1500.
						totalWon = 0;

						for (int j = 0; j < tickets.size(); j++)
						{
							Ticket ticket = (Ticket) tickets.elementAt(j);

							if (!ticket.settled && ticket.number == i)
							{
								totalWon += ticket.amount;
								Tooltip.activeTips.removeAllElements();
								popup.setTipText(totalWon + " " + Texts.getString(395));
								popup.show(10, 0);
								// Narrow screens shift the popup 10 left; wide ones shift it 20
								// down.
								popup.x = cells[i].x
										- (GameCanvas.width >= 240 ? 0 : 5 * 2);
								popup.y = cells[i].y
										+ (GameCanvas.width >= 240 ? 5 * 4 : 0);
								popup.height = 5 * 6;
							}
						}
					}
				}
			}
		}

		// Stepped here and drawn in render, after the screen itself, so they appear on top.
		for (int i = 0; i < Tooltip.activeTips.size(); i++)
			((Tooltip) Tooltip.activeTips.elementAt(i)).update();

		if (!FloatingText.instances.isEmpty())
			FloatingText.updateAll();
	}

	public final void render()
	{
		super.render();

		for (int i = 0; i < Tooltip.activeTips.size(); i++)
			((Tooltip) Tooltip.activeTips.elementAt(i)).paint();

		if (!FloatingText.instances.isEmpty())
			FloatingText.drawAll();
	}

	public final void startCountdown(int seconds)
	{
		// update counts down to this deadline; reaching it sends request 1402.
		deadlineMillis = System.currentTimeMillis() + (seconds * 1000);
	}

	public static void setResults(Vector results)
	{
		LottoScreen.results = results;
	}

	public static void setTickets(Vector tickets)
	{
		// Storing the tickets also sends request 1401; update and the painters use the new list on
		// their next call.
		LottoScreen.tickets = tickets;
		Network.sendRequest(1401);
	}

	/**
	 * Builds 100 cells and adds them to the grid; the grid must exist, and any earlier cells must
	 * already be removed, since child indexes stand for cell numbers.
	 */
	private void buildGrid(int size)
	{
		int cellSize = size;

		// Height is capped at 20 while wide screens still space columns by the uncapped size: size
		// 30 puts column 9 at x 273, with rows 20 apart.
		if (size > 20)
		{
			cellSize = 20;
		}

		int index = 0;
		cells = new Cell[100];

		for (int row = 0; row < 10; row++)
		{
			for (int col = 0; col < 10; col++)
			{
				cells[index] = new Cell();
				// The label is the index in two digits: row 4, col 7 is cell 47, labelled "47".
				cells[index].setText(row + "" + col);
				cells[index].alignment = 17;
				cells[index].command = new UiCommand(100, LocaleStrings
						.getString(459), this);

				if (GameCanvas.width >= 240)
				{
					cells[index].setBounds(col * size + 3, row * cellSize,
							size, cellSize);
				}
				else
				{
					// Narrow screens use a fixed 18-pixel column pitch and shift rows up by 2.
					cells[index].setBounds(col * 18, row * cellSize
							- 2, cellSize + 1, cellSize);
				}

				// A cell gets Resources.font when some unsettled ticket targets its index,
				// otherwise Fonts.font; with no tickets the cell keeps its default font.
				if (tickets != null && tickets.size() > 0)
				{
					for (int t = 0; t < tickets.size(); t++)
					{
						Ticket ticket = (Ticket) tickets.elementAt(t);

						if (!ticket.settled && ticket.number == index)
						{
							cells[index].normalFont = Resources.font;
							break;
						}
						else
						{
							cells[index].normalFont = Fonts.font;
						}
					}
				}

				grid.addChild(cells[index], false);
				index++;
			}
		}

		// Focus returns to the last bet number, or to cell 0.
		if (selectedIndex == -1)
			grid.getChild(0).focus();
		else
			grid.getChild(selectedIndex).focus();

		// The content area is square, 10 cells of the capped size; pendingLayout asks the grid to
		// lay out again.
		grid.contentSize.height = cellSize * 10;
		grid.contentSize.width = cellSize * 10;
		grid.pendingLayout = true;
	}

	/**
	 * Each call creates new panels and adds a new rootPanel to the screen's panel.
	 */
	public final void setMode(byte mode)
	{
		this.mode = mode;

		if (mode == 0)
		{
			LottoScreen.wideLayout = false;

			// Wide screens get a 180 by 210 box, centred across and placed as if it were 240 tall;
			// e.g. height 320 gives y 40.
			if (GameCanvas.width > 176)
			{
				rootPanel = new Panel((GameCanvas.width - 180) / 2,
						(GameCanvas.height - 240) >> 1, 180, 210);
				grid = new Panel(5, 0, rootPanel.width, 170);
				bottomPanel = new Panel(0, 160, rootPanel.width, 40);
			}
			else
			{
				// Narrow screens fill everything above the command bar.
				rootPanel = new Panel(0, 0, GameCanvas.width, GameCanvas.height
						- Metrics.barHeight);
				grid = new Panel(5, 0, rootPanel.width, 160);
				bottomPanel = new Panel(0, grid.height, rootPanel.width, 40);
			}
		}
		else
		{
			LottoScreen.wideLayout = true;
			rootPanel = new Panel(0, 0, GameCanvas.width, GameCanvas.height
					- Metrics.barHeight);
			rootPanel.setBounds(0, 0, rootPanel.width, rootPanel.height);

			if (GameCanvas.width >= 240)
			{
				// On screens over 280 tall the grid leaves 55 at the bottom for the stake entry;
				// otherwise bottomPanel starts at the root's bottom edge.
				grid = new Panel(0, 40, rootPanel.width, rootPanel.height
						- 40 - (GameCanvas.height > 280 ? 55 : 0));
				bottomPanel = new Panel(0, grid.y + grid.height,
						rootPanel.width, 55);
			}
			else
			{
				grid = new Panel(0, 20, rootPanel.width, rootPanel.height
						- 20);
				bottomPanel = new Panel(0, grid.y + grid.height,
						rootPanel.width, 60);
			}
		}

		// Screens 240 wide or more get Metrics.gap padding on all three panels; narrower ones get
		// none.
		rootPanel.padding = AppCanvas.width >= 240 ? Metrics.gap : 0;
		bottomPanel.padding = AppCanvas.width >= 240 ? Metrics.gap : 0;
		grid.padding = AppCanvas.width >= 240 ? Metrics.gap : 0;
		// Each panel is laid out before it is added to its parent.
		rootPanel.layoutChildren();
		panel.layoutChildren();
		panel.addChild(rootPanel, false);

		grid.layoutChildren();
		rootPanel.addChild(grid, false);

		bottomPanel.layoutChildren();
		rootPanel.addChild(bottomPanel, false);

		if (mode == 0)
		{
			leftCommand = new UiCommand(90, Texts.getString(459), this);
			rightCommand = new UiCommand(91, Texts.getString(197), this);
			amountField = new InputBar(GameCanvas.width > 176
					? 0 : 3, 0, 170, 20);
			// Two digits cover 00 to 99; case 90 widens the field for the amount.
			amountField.maxLength = 2;
			amountField.inputType = 1;
			bottomPanel.addChild(amountField, false);
			amountField.focus();
		} 
		else
		{
			popup = new Tooltip();
			leftCommand = new UiCommand(100, Texts.getString(459), this);
			middleCommand = new UiCommand(103, Texts.getString(50), this);
			// the fire key runs the focused cell: Close is reached by the menu of case 101
			rightCommand = new UiCommand(101, Texts.getString(197), this);
			// The grid's padding is zeroed after its layout, while buildGrid's size still
			// subtracts rootPanel's padding.
			grid.padding = 0;
			// E.g. width 176 with padding 0 gives size 17.
			buildGrid((rootPanel.width - (2 * rootPanel.padding)) / 10);
		}

		// A screen created as fresh skips the 1400 request.
		if (!fresh)
			Network.sendRequest(1400);
	}

	/**
	 * Draws the mode 0 table in a fixed 180-wide box: a header with the countdown, two columns of
	 * up to five tickets and five results, then the prompt and the balance.
	 */
	private void drawResults()
	{
		GameCanvas.graphics.setColor(-1);
		GameCanvas.graphics.drawRect(rootPanel.x, rootPanel.y, rootPanel.width,
				rootPanel.height);
		GameCanvas.graphics.drawLine(rootPanel.x, rootPanel.y + 22, rootPanel.x
				+ 180, rootPanel.y + 22);
		GameCanvas.graphics.drawLine(rootPanel.x, rootPanel.y + 42, rootPanel.x
				+ 180, rootPanel.y + 42);

		// Wide screens get a taller table, with row lines at 142 and 162 instead of 135 and 155.
		if (GameCanvas.width >= 240)
		{
			GameCanvas.graphics.drawLine(rootPanel.x, rootPanel.y + 142, rootPanel.x
					+ 180, rootPanel.y + 142);
			GameCanvas.graphics.drawLine(rootPanel.x, rootPanel.y + 162, rootPanel.x
					+ 180, rootPanel.y + 162);
			GameCanvas.graphics.drawLine(rootPanel.x + 90, rootPanel.y + 22, rootPanel.x
					+ 90, rootPanel.y + 142);
		}
		else
		{
			GameCanvas.graphics.drawLine(rootPanel.x, rootPanel.y + 135, rootPanel.x
					+ 180, rootPanel.y + 135);
			GameCanvas.graphics.drawLine(rootPanel.x, rootPanel.y + 155, rootPanel.x
					+ 180, rootPanel.y + 155);
			GameCanvas.graphics.drawLine(rootPanel.x + 90, rootPanel.y + 22, rootPanel.x
					+ 90, rootPanel.y + 135);
		}

		Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(454),
				rootPanel.x + 25, rootPanel.y + 5, 2);

		// The countdown is skipped if Resources.font isn't loaded, but the trailing label is still
		// placed after the width of timeText.
		if (Resources.font != null)
		{
			Resources.font.drawText(AppCanvas.graphics, timeText, rootPanel.x
					+ 25 + Fonts.font.stringWidth(LocaleStrings.getString(454)) + 3,
					rootPanel.y + 6, 2);
		}

		Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(455),
				rootPanel.x
						+ 25
						+ Fonts.font.stringWidth(LocaleStrings.getString(454))
						+ Resources.getMetrics().stringWidth(timeText) + 3,
				rootPanel.y + 5, 2);
		Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(456),
				rootPanel.x + 20, rootPanel.y + 25, 2);
		// The right heading is inset from the panel width by a digit-string width that shrinks on
		// wider screens.
		Fonts
				.font
				.drawText(
						GameCanvas.graphics,
						Texts.getString(457),
						rootPanel.width
								- (AppCanvas.width >= 270 ? Fonts.font
										.stringWidth("0") : (GameCanvas.width > 176
										? Fonts.font.stringWidth("000000")
										: Fonts.font
												.stringWidth("000000000"))),
						rootPanel.y + 25, 2);

		// Prompt and balance sit under the table, 40 apart.
		Fonts.font.drawText(AppCanvas.graphics, promptText,
				rootPanel.x + 25, rootPanel.y + (GameCanvas.width >= 240 ? 135 : 128) + 10, 2);
		Fonts.font.drawText(AppCanvas.graphics, "Bạn có: " + GameController.player.getMoney(),
				rootPanel.x + 25, rootPanel.y + (GameCanvas.width >= 240 ? 135 : 128) + 50, 2);

		if (results != null && results.size() > 0)
		{
			// Row i is placed 25 + (i+1)*(lineHeight+5) below the top; with lineHeight 12, row 0
			// is at 42 and row 4 at 110.
			for (int i = 0; i < results.size() && i < 5; i++)
			{
				Ticket ticket = (Ticket) results.elementAt(i);

				if (ticket.number != -1)
				{
					Fonts.font.drawText(AppCanvas.graphics, ticket.number < 10
							? "0" + String.valueOf(ticket.number) : String
							.valueOf(ticket.number), rootPanel.width
							- (GameCanvas.width >= 270 ? 0 : (GameCanvas.width > 176
									? Fonts.font.stringWidth("0000")
									: Fonts.font.stringWidth("000000"))),
							rootPanel.y + 25 + (i + 1)
									* (Fonts.font.lineHeight() + 5), 5);
				}
			}
		}

		if (tickets != null && tickets.size() > 0)
		{
			for (int i = 0; i < tickets.size() && i < 5; i++)
			{
				Ticket ticket = (Ticket) tickets.elementAt(i);

				// Unsettled bets use Resources.font, settled ones Fonts.font; number 7 with stake
				// 500 reads as the label then "07 - 500$".
				if (!ticket.settled)
				{
					Resources.font.drawText(AppCanvas.graphics, LocaleStrings
							.getString(469)
							+ (ticket.number < 10 ? "0" + ticket.number : ""
									+ ticket.number)
							+ " - " + ticket.amount + "$", rootPanel.x
							+ 5, rootPanel.y + 25
							+ (i + 1) * (Fonts.font.lineHeight() + 5), 2);
				}
				else
				{
					Fonts.font.drawText(AppCanvas.graphics, LocaleStrings
							.getString(469)
							+ (ticket.number < 10 ? "0" + ticket.number : ""
									+ ticket.number)
							+ " - " + ticket.amount + "$", rootPanel.x
							+ 5, rootPanel.y + 25
							+ (i + 1) * (Fonts.font.lineHeight() + 5), 2);
				}
			}
		}
	}

	public final void onShow()
	{
		super.onShow();
		Resources.resumeAudio();
	}

	public final void onHide()
	{
		super.onHide();
		Resources.pauseAudio();
	}

	/**
	 * Draws the grid board only while a mode 1 game is playing; in every other case, mode 1 not
	 * playing included, it draws the drawResults table.
	 */
	public final void paintContent()
	{
		AppCanvas.graphics.setColor(Metrics.backgroundColor);
		GameCanvas.graphics.fillRect(0, 0, GameCanvas.width, GameCanvas.height);

		if (playing && mode == 1)
		{
			LottoScreen lotto = this;
			GameCanvas.graphics.setColor(-1);
			GameCanvas.graphics.drawRect(lotto.rootPanel.padding,
					lotto.rootPanel.padding, lotto.rootPanel.width
							- (2 * lotto.rootPanel.padding),
					lotto.rootPanel.height - (2 * lotto.rootPanel.padding));
			// Same size formula as buildGrid, clamped to 20 for rows; cellWidthFull keeps
			// buildGrid's unclamped column pitch for the vertical lines.
			lotto.cellWidth = (lotto.rootPanel.width - (2 * lotto.rootPanel.padding)) / 10;
			lotto.cellWidthFull = lotto.cellWidth;

			if (lotto.cellWidth > 20)
			{
				lotto.cellWidth = 20;
			}

			// Short vertical divider splitting the header rows in half.
			GameCanvas.graphics.drawLine(lotto.rootPanel.width / 2 + 1,
					lotto.rootPanel.padding, lotto.rootPanel.width / 2
							+ 1, lotto.rootPanel.padding
							+ (GameCanvas.width >= 240 ? 2 : 1) * lotto.cellWidth);
			GameCanvas.graphics.drawLine(lotto.rootPanel.padding,
					lotto.rootPanel.padding + lotto.cellWidth,
					lotto.rootPanel.width - lotto.rootPanel.padding,
					lotto.rootPanel.padding + lotto.cellWidth);

			// Wide screens get two header rows above the 10 cell rows; narrow screens get one,
			// with columns 18 apart as in buildGrid.
			if (GameCanvas.width >= 240)
			{
				GameCanvas.graphics.drawLine(lotto.rootPanel.padding,
						lotto.rootPanel.padding + (2 * lotto.cellWidth),
						lotto.rootPanel.width - lotto.rootPanel.padding,
						lotto.rootPanel.padding + (2 * lotto.cellWidth));
				for (int i = 0; i < 10; i++)
				{
					GameCanvas.graphics.drawLine(lotto.rootPanel.padding,
							lotto.cellWidth * (i + 3) + 2,
							lotto.rootPanel.width - lotto.rootPanel.padding,
							lotto.cellWidth * (i + 3) + 2);
					GameCanvas.graphics.drawLine(2 * lotto.rootPanel.padding
							+ (lotto.cellWidthFull * (i + 1)), (2 * lotto.cellWidth)
							+ lotto.rootPanel.padding, 2 * lotto.rootPanel.padding
							+ (lotto.cellWidthFull * (i + 1)), (2 * lotto.cellWidth) + 1
							+ (lotto.cellWidth * 10));
				}
			}
			else
			{
				for (int i = 0; i < 10; i++)
				{
					GameCanvas.graphics.drawLine(0, lotto.cellWidth * (i + 2),
							lotto.rootPanel.width, lotto.cellWidth * (i + 2));
					GameCanvas.graphics.drawLine(18 * (i + 1), lotto.cellWidth, 18
							* (i + 1), lotto.cellWidth + (lotto.cellWidth * 10));
				}
			}

			Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(461),
					lotto.rootPanel.x + (lotto.cellWidth * (GameCanvas.width >= 240 ? 2 : 1)),
					lotto.rootPanel.y + (GameCanvas.width >= 240 ? 5 : 3), 2);
			Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(279),
					lotto.rootPanel.width / 2 + (lotto.cellWidth * (GameCanvas.width >= 240 ? 3 : 2)),
					lotto.rootPanel.y + (GameCanvas.width >= 240 ? 5 : 3), 5);

			// Only the first entry is shown as the current number; none before 1401 arrives
			// (results were read before any arrived).
			if (results != null && !results.isEmpty())
			{
				Ticket ticket = (Ticket) results.elementAt(0);

				// An entry numbered -1 shows nothing.
				if (ticket.number != -1)
				{
					// Zero-padded to two digits, e.g. 7 as "07".
					Fonts
							.font
							.drawText(
									GameCanvas.graphics,
									ticket.number
											< 10
											? "0" + ticket.number
											: "" + ticket.number,
									lotto.rootPanel.x + (lotto.cellWidth * (GameCanvas.width >= 240 ? 2 : 3)),
									lotto.rootPanel.y + (GameCanvas.width >= 240 ? 25 : 3), 2);
				}
			}

			if (Resources.font != null)
			{
				Resources.font.drawText(AppCanvas.graphics, lotto.timeText,
						lotto.rootPanel.width
								/ 2
								+ (lotto.cellWidth * (GameCanvas.width >= 240 ? 3 : 4)),
						lotto.rootPanel.y + (GameCanvas.width >= 240 ? 25 : 3), 5);
			}
		}
		else
		{
			drawResults();
		}
	}

	/**
	 * Handles every command this screen creates; the event is an array whose first element is the
	 * UiCommand.
	 */
	public final void invoke(Object event)
	{
		UiCommand cmd = (UiCommand) ((Object[]) event)[0];

		System.out.println("Lotto Screen, cmd ID: " + cmd.id);

		switch (cmd.id)
		{

			// Mode 0 first step: the field's number is kept in selectedIndex, then the field is
			// reused for the amount and the left command becomes 92.
			case 90 :
				if (amountField.getText().equals(""))
					return;

				selectedIndex = Integer.parseInt(amountField.getText());
				amountField.setText("");
				amountField.maxLength = 500;
				promptText = Texts.getString(466);
				leftCommand = new UiCommand(92, Texts
						.getString(26), this);
				break;
			// Menu with the exit choice (94), the list (102) and back (93).
			case 91 :
				Vector menuOptions = new Vector();
				menuOptions.addElement(new UiCommand(94,
						Texts.getString(463), this));
				menuOptions.addElement(new UiCommand(102,
						Texts.getString(462), this));
				menuOptions.addElement(new UiCommand(93, Texts.getString(50), this));
				showMenu(menuOptions, 0);
				break;
			// Mode 0 second step. selectedIndex stays set, so after a sent bet the next amount
			// goes on the same number.
			case 92 :
				if (amountField.getText().equals(""))
					return;

				try
				{
					int amount = Integer.parseInt(amountField.getText());

					// Bets need a balance of at least 500 and an amount of at least 500;
					// more digits than an int holds are refused like an amount above the balance.
					if (GameController.player.getMoney() < 500)
					{
						String message = Texts.getString(465);
						Dialogs.showWarning(message, true);
					}
					else if (amount < 500)
					{
						String message = Texts.getString(460);
						Dialogs.showMessage(message, false);
					}
					else if (amount > GameController.player.getMoney() && amount >= 500)
					{
						// more than the balance: refused with case 300's message, nothing is sent
						Screen.showMessage(LocaleStrings.getString(410) + GameController.player.getMoney() + " Win", false);
					}
					else
					{
						// The field is cleared only after a bet is sent; refusals leave the text
						// for editing.
						if (selectedIndex != -1)
							Network.sendPair(selectedIndex, amount);
						amountField.setText("");
					}

				}
				catch (Exception e)
				{
					Screen.showMessage(LocaleStrings.getString(410) + GameController.player.getMoney() + " Win", false);
				}
				break;
			case 93 :
				AppCanvas.getCurrent().back(null);
				break;
			// Sends request 1402 and marks the game as playing, which makes paintContent draw the
			// board.
			case 94 :
				Dialogs.showExitPrompt(true);
				Network.sendRequest(1402);
				playing = true;
				break;
			// Mode 1: the focused cell becomes the number, and the cells stay disabled until the
			// stake is handled (300, 301) or the step is reset (200).
			case 100 :
				selectedIndex = grid.getFocusedIndex();
				leftCommand = new UiCommand(104, Texts.getString(26),
						this);

				for (int i = 0; i < 100; i++)
					cells[i].enabled = false;

				this.titleLabel = new ImageLabel(Texts
						.getString(464));
				
				
				this.titleLabel.setBounds(grid.width / 4 - 10, 0, bottomPanel.width,
						20);
						
				this.titleLabel.normalFont = Fonts.boldFont;
				amountField = new InputBar(grid.x, 20,
						bottomPanel.width - 10,
						20);
				amountField.inputType = 1;
				amountField.listener = new AmountListener(this);

				// Only screens at least 240 wide and over 280 tall get an inline field in
				// bottomPanel; others get a dialog answering 300 or 301.
				if (GameCanvas.width >= 240 && GameCanvas.height > 280)
				{
					bottomPanel.addChild(titleLabel, false);
					bottomPanel.addChild(amountField, false);
					amountField.focus();
				}
				else
				{
					yesCommand = new UiCommand(300, Texts
							.getString(241), this);
					noCommand = new UiCommand(301, Texts
							.getString(31), this);
					Dialogs.openProgress(Texts.getString(464),
							yesCommand, noCommand, 1);
				}

				break;

			// A menu whose one choice is Close (103).
			case 101 :
				Vector vec = new Vector();
				vec.addElement(new UiCommand(103, Texts.getString(50), this));
				showMenu(vec, 0);
				break;
			// Opens a list dialog nearly covering the canvas; its right command goes back.
			case 102 :
				pushDialog(new ListScreen(this, 3, 3, AppCanvas.width - 4,
						AppCanvas.height - Metrics.barHeight - 3));
				dialog.rightCommand = UiCommand.BACK;
				break;
			// Clears the static tickets before leaving, so no popups or grid rebuilds carry over,
			// and stops the board drawing.
			case 103 :
				tickets = null;
				playing = false;
				AppCanvas.getCurrent().back(null);
				break;
			// Mode 1 inline stake: same rules as 92, but the balance check comes before parsing,
			// so a low balance warns even for text that won't parse.
			case 104 :
				if (amountField.getText().equals(""))
					return;

				if (GameController.player.getMoney() < 500)
				{
					String message = Texts.getString(465);
					Dialogs.showWarning(message, true);
				}
				else
				{
					try
					{
						int amount = Integer.parseInt(amountField.getText());
						if (amount < 500)
						{
							String message = Texts.getString(460);
							Dialogs.showMessage(message, false);
						}
						else if (amount > GameController.player.getMoney() && amount >= 500)
						{
							// more than the balance: refused with case 300's message, nothing is sent
							Screen.showMessage(LocaleStrings.getString(410) + GameController.player.getMoney() + " Win", false);
						}
						else
						{
							if (selectedIndex != -1)
								Network.sendPair(selectedIndex, amount);
							amountField.setText("");
						}
					}
					catch (Exception e)
					{
						Screen.showMessage(LocaleStrings.getString(410) + GameController.player.getMoney() + " Win", false);
					}
				}
				break;
			// OK of the settle dialog: both modes return to the number step and send 1402; mode 1
			// also hides the inline field and title, re-enables the cells and stops cell 0 being
			// clickable.
			case 200 :
				flush();

				if (mode == 0)
				{
					leftCommand = new UiCommand(90, Texts.getString(459),
							this);
					amountField.setText("");
					amountField.maxLength = 2;
					promptText = Texts.getString(458);
					Network.sendRequest(1402);
				}
				else
				{
					leftCommand = new UiCommand(100,
							Texts.getString(459), this);
					amountField.setText("");
					amountField.visible = false;
					titleLabel.visible = false;

					for (int i = 0; i < cells.length; i++)
						cells[i].enabled = true;

					grid.getChild(0).clickable = false;
					Network.sendRequest(1402);
				}

				break;
			case 201 :
				back(null);
				break;
			// Stake from the dialog; empty text returns and leaves the dialog open.
			case 300 :
				OptionDialog dialog = (OptionDialog) this.dialog;

				if (dialog.textField.getText() == null
						|| dialog.textField.getText().equals(""))
					return;

				// More digits than an int holds are more than the balance too.
				int value;
				try {
					value = Integer.parseInt(dialog.textField.getText());
				} catch (NumberFormatException e) {
					value = Integer.MAX_VALUE;
				}

				// Negative values are ignored with no message.
				if (value < 0)
					return;

				// Cells are re-enabled before the checks, so they are enabled even when a refusal
				// leaves the dialog open.
				for (int i = 0; i < 100; i++)
					cells[i].enabled = true;

				if (GameController.player.getMoney() < 500)
				{
					String message = Texts.getString(465);
					Dialogs.showWarning(message, true);
				}
				else
				{
					// The dialog closes only for a stake of at least 500 within the balance; e.g.
					// 800 with a balance of 600 shows string 410 followed by 600.
					if (value < 500)
					{
						String message = Texts.getString(460);
						Dialogs.showMessage(message, false);
					}
					else if (value > GameController.player.getMoney())
					{
						String message = Texts.getString(410)
								+ GameController.player.getMoney()
								+ " Win";
						Dialogs.showMessage(message, false);
					}
					else
					{
						((AppScreen) AppCanvas.getCurrent()).closeDialog();

						if (value <= GameController.player.getMoney())
						{
							if (selectedIndex != -1)
								Network.sendPair(selectedIndex, value);
						}
					}
				}

				break;
			// Cancel: closes the dialog, re-enables the cells and puts the left command back to
			// 90.
			case 301 :
				((AppScreen) AppCanvas.getCurrent()).closeDialog();

				for (int i = 0; i < 100; i++)
					cells[i].enabled = true;

				leftCommand = new UiCommand(90,
						Texts.getString(459), this);
				break;
		}
	}

	/**
	 * Handles only type 0 up and down keys with focus on a cell and no menu open; every other key
	 * goes to the superclass.
	 */
	public final boolean handleKey(int type, int code)
	{
		// The down key (type 0) moves down: rows 0 to 8 step +10 and the last row wraps to the
		// top by -90. The up key moves up the same way in reverse.
		if (grid.getFocusedIndex() < 0 || grid.getFocusedIndex() >= 100
				|| code != AppCanvas.DOWN || type != 0
				|| menu != null)
		{
			if (grid.getFocusedIndex() < 0 || grid.getFocusedIndex() >= 100
					|| code != AppCanvas.UP
					|| type != 0 || menu != null)
			{
				return super.handleKey(type, code);
			}
			else
			{
				if (grid.getFocusedIndex() < 0
						|| grid.getFocusedIndex() > 9)
				{
					// E.g. up from 47 moves to 37; from 3 it wraps to 93.
					grid.moveFocus(false, grid.getFocusedIndex(), 10);
				}
				else
				{
					grid.moveFocus(true, grid.getFocusedIndex(), 90);
				}

				return true;
			}
		}
		else
		{
			if (grid.getFocusedIndex() < 90
					|| grid.getFocusedIndex() > 99)
			{
				// E.g. down from 47 moves to 57; from 93 it wraps to 3.
				grid.moveFocus(true, grid.getFocusedIndex(), 10);
			}
			else
			{
				grid.moveFocus(false, grid.getFocusedIndex(), 90);
			}

			return true;
		}
	}

	/**
	 * An accepted bet lowers the balance by amount, updating the room seat
	 * and the player, or the player alone when not in a room.
	 */
	public static void settleBet(boolean accepted, int amount, String result)
	{
		if (accepted)
		{
			// The player's iconId picks out their seat in the room.
			int playerId = GameController.player.iconId;
			int change = -amount;

			// Apply the change to the player's seat in the room, or directly when not seated
			if (GameController.gameView != null)
			{
				// gameView must be a RoomBase here, or the cast throws.
				RoomBase room = (RoomBase) GameController.gameView;

				// Searches from the last seat back; if no seat matches, neither a seat nor the
				// player is charged.
				for (int k = room.seats.size() - 1; k >= 0; k--)
				{
					PlayerInfo seat = (PlayerInfo) room.seats.elementAt(k);

					if (seat != null && seat.iconId != -1 && seat.iconId == playerId)
					{
						seat.addMoney(change);

						if (GameController.player.iconId == playerId)
							GameController.player.addMoney(change);
						break;
					}
				}
			}
			else
			{
				GameController.player.addMoney(change);
			}

			// delta is the negated stake, so 500 shows "-500"; only a negative amount would get a
			// "+".
			int delta = -amount;
			if (delta != 0)
			{
				String sign = "";
				if (delta > 0)
				{
					sign += "+";
				}
				sign += delta;
				// The tick spreads the texts: x runs from 52 to 102 in steps of 10 and y from 0 to
				// 15 below height-100; tick 7 gives x 62, y height-85.
				int y = GameCanvas.height - 100 + (5 * (GameCanvas.tick % 4));
				FloatingText.spawn(sign,
						4 + (10 * (GameCanvas.tick % 6)) + 48,
						y,
						-1);
			}
			// OK (200) resets the entry step; cancel (201) leaves the screen.
			Dialogs.showDialog(result + Texts.getString(468),
					okCommand, null, cancelCommand);
		}
		else
		{
			// A refused bet shows the result text as a warning.
			Dialogs.showWarning(result, true);
		}
	}

	static Vector getResults()
	{
		// Package access to the static results, which setResults replaces.
		return results;
	}
}
