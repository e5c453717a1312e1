/**
 * When invoked, selects its Cell in the owning pane's tab bar, ignoring the argument.
 */
final class TabSelectionListener
  implements Callback
{
  private final Cell command;
  private final TabbedPane screen;
  
  TabSelectionListener(TabbedPane s, Cell c)
  {
    this.screen = s;
    this.command = c;
  }
  
  public final void invoke(Object o)
  {
    this.screen.tabBar.select(this.command);
  }
}
