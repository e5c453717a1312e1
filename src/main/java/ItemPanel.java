/**
 * TabbedPane placed at x 0, y j with size k by l, passing 35 as its fifth argument.
 */
final class ItemPanel extends TabbedPane
{

	ItemPanel(MessageBoxScreen menu, int i, int j, int k, int l, int i1)
	{
		super(0, j, k, l, 35);
	}
}
