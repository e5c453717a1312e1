/**
 * Tab-switch callback. When invoked, it hides and unfocuses every child of the owner's content
 * area, shows the child at the tab bar's selected index, and makes that child the first focusable
 * one only if it can take focus. If the owner has a style callback, it then passes that callback a
 * UiCommand with id -1 along with itself.
 */
final class TabBarAdapter
  implements Callback
{
  private final TabbedPane owner;
  
  TabBarAdapter(TabbedPane t)
  {
    this.owner = t;
  }
  
  public final void invoke(Object o)
  {
    Panel panel = this.owner.contentArea;
    int index = panel.getChildCount();
    for (index--; index >= 0; index--)
    {
      Component p = panel.getChild(index);
      p.visible = false;
      p.focused = false;
    }
    panel.firstFocusable = null;
    Component child;
    if ((child = this.owner.contentArea.getChild(this.owner.tabBar.selectedIndex)) != null)
    {
      child.visible = true;
      if (child.focusable) {
        this.owner.contentArea.firstFocusable = child;
      } else {
        this.owner.contentArea.firstFocusable = null;
      }
    }
    if (this.owner.style != null) {
      this.owner.style.invoke(new Object[] { new UiCommand(-1, null, this.owner.style), this });
    }
  }
}
