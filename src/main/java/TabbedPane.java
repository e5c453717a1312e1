import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The container of the TabBar and the component associated with each tab .
 */
public class TabbedPane extends Panel
{
	public Callback style;
	
	/**
	 * The TabBar containing all the tabs.
	 */
	public TabBar tabBar;

	/**
	 * The other panel containing the content associated with each tab.
	 */
	public Panel contentArea;
	
	/**
	 * Create new TabbedPanel with the default tab height, at x = 0.
	 * @param x 		Not used, the panel is placed at x = 0.
	 * @param y 		The y-origin of the panel.
	 * @param Width 	The width of the panel.
	 * @param Height 	The height of the panel.
	 */
	public TabbedPane(int x, int y, int Width, int Height)
    {
         // The x argument is dropped and 0 is passed.
         this(0, y, Width, Height, Metrics.TAB_HEIGHT);
    }
	
    /**
     * Create new TabbedPanel with the specified origin coordinates.
     * @param x 		The x-origin of the panel. 
     * @param y 		The y-origin of the panel.
     * @param Width 	The width of the panel.
     * @param Height 	The height of the panel.
     * @param TabHeight The height of the tab 
     */
    public TabbedPane(int x, int y, int Width, int Height, int TabHeight)
    {
        // The x argument is used here, unlike in the four argument constructor.
        super(x, y, Width, Height);

        // The panel has neither border nor background.
        drawBorder = drawBackground = false;

        // Create a new tab bar.
        tabBar = new TabBar(0, 0, Width, TabHeight);

        // Create the content area.
        contentArea = new Panel(0, TabHeight + 2, Width, Height - TabHeight - 2);
        
        // Add the tab bar and the content area.
        addChild(tabBar, false);
        // The content area starts two pixels below the tab bar, leaving room for the divider.
        addChild(contentArea, false);

        // The adapter links tab bar events back to this pane.
        tabBar.adapter = new TabBarAdapter(this);
        tabBar.drawBorder = true;
    }

    public TabbedPane()
    {
        // Fills the whole screen.
        this(0, 0, AppCanvas.width, AppCanvas.height);
    }
    
    /**
     * Add a new Component as a Tab and assigns it the specified name.
     * @param title The name of the tab displayed to the user.
     * @param content The component to add.
     */
    public final void addTab(String title, Component content)
    {
        addTabWithStyle(title, content, Fonts.font, null, null);
    }
    
    /**
     * Add a new Component as a Tab and assigns it the specified logo.
     * @param title The name of the tab displayed to the user.
     * @param content The component to add.
     * @param pickedLogo The picked logo to be displayed when the tab is clicked.
     * @param notPickedLogo The logo displayed when the tab is not clicked.
     */
    public final void addTabWithImages
    	(String title, Component content, Image pickedLogo, Image notPickedLogo)
    {
        addTabWithStyle(title, content, Fonts.font, pickedLogo, notPickedLogo);
    }
   
    /**
     * Add a new Component as a Tab and assigns it the specified name and style.
     * @param title The name of the tab displayed to the user.
     * @param content The component to add.
     * @param font The font used to draw the title.
     * @param pickedLogo The picked logo to be displayed when the tab is clicked.
     * @param notPickedLogo The logo displayed when the tab is not clicked.
     */
    public final void addTabWithStyle
    	(String title, Component content, TextRenderer font, Image pickedLogo, Image notPickedLogo)
    {
        // Add a new tab in the tab bar.
        int l = 0;
        TabItem tab;
        // A new tab is placed right after the last one; layoutItems later recomputes every x.
        if(tabBar.getChildCount() > 0)
        {
            // This reads the last array slot, which holds a tab only if the components array is
            // exactly full.
            TabItem last = (TabItem) tabBar.children[tabBar.children.length - 1];
            l = last.x + last.width;
        }

        // The tab item
        if(pickedLogo!= null)
        {
            tab = new TabItem(pickedLogo);
            tab.padding = 0;
            tab.margin = 0;
            tab.alignment = Graphics.HCENTER|Graphics.TOP;
            // The bounds come from the inactive logo when one is given, otherwise from the picked
            // logo.
            tab.setBounds(l, 0, (notPickedLogo==null?pickedLogo:notPickedLogo).getWidth(),(notPickedLogo==null?pickedLogo:notPickedLogo).getHeight());
            
            if(notPickedLogo!= null)
            	tab.setInactiveImage(notPickedLogo);
        }
        else
        {
            // Text tab width is the wider of the normal and active font renderings plus padding on
            // both sides, so selecting it does not change its width.
            tab = new TabItem(title);
            tab.normalFont = font;
            tab.setBounds(l, 0, Math.max(tab.normalFont.stringWidth(title),
					tab.focusedFont.stringWidth(title))  + (tab.padding << 1),
					Metrics.TAB_HEIGHT);
        }
        
        // Index is always 0 here, which always passes the check.
        checkIndex(0);

        // Add the content.
        if (content != null)
        {
            // Add a new tab in the tab bar.
            tabBar.addChild(tab, false);

            // Now set the component as a content of the specified tab.
            content.setBounds(0, 0, contentArea.width - (contentArea.padding << 1), contentArea.height - (contentArea.padding << 1));

            // add the content at the end.
            contentArea.addChild(content, false);
            
            // Update the container.
            tabBar.itemCount = tabBar.getChildCount();
            // itemCount is the tab count after adding; contentSize grows by
            // the new tab width.
            tabBar.contentSize.width += tab.width;
        
            // Do not render right away since we will reset the bounds.
            content.visible = false;
     
            // Content starts hidden and is shown by the listener when its tab is picked.
            tab.listener = new TabSelectionListener(this,tab);
        }
        
        // calculate the tab positions again
        layoutItems();
    }

    /**
     * Retrieve the component associated with the specified Tab.
     * @param index Index of the desired component.
     */
    public final Component getTabContent(int index)
    {
        checkIndex(index);
        // Tab and content share an index only when every added tab had non-null content.
        return contentArea.getChild(index);
    }

    /**
     * Returns the last visible content, or null if none is visible.
     */
    public final Component getActiveContent()
    {
        // Scans from the end, so the last visible content wins if several are visible.
        for(int i = contentArea.getChildCount();--i>=0;)
        {
            Component c = contentArea.getChild(i);
            if(c.visible)
                return c;
        }
        return null;
    }
    /**
     * Pass back an IndexOutOfBoundsException if the index is incorrect.
     */
    private void checkIndex(int index)
    {
        // The upper bound allows index equal to the count, one past the last element, so index
        // lookups can still fail below.
        if (index >= 0 && index <= contentArea.getChildCount())
            return;

        throw new IndexOutOfBoundsException("Index: " + index);
    }

    public final void setTabColors(int activeColor, int inactiveColor, int textColor)
    {
        for(int i=0;i<tabBar.getChildCount();i++)
        {
        	TabItem tab = 
	        	((TabItem) tabBar.children[i]);
        	
        	tab.selectedColor = activeColor;
        	// The inactive colour is always a fixed value; inactiveColor and textColor are not
        	// used.
        	tab.unselectedColor = 0x5D74C8;
       }
    }
    
    /**
     * Returns the selected index of the tab bar, or -1 if there is no tab bar.
     */
    public final int getSelectedIndex()
    {
        // The null check matters only during construction, before tabBar is set.
        return (tabBar!=null?tabBar.selectedIndex:-1);
    }

    /**
     * Remove the tab and the corresponding component in the specified index.
     * @param index Index of the tab to remove.
     */
    public final void removeTab(int index)
    {
        checkIndex(index);

        contentArea.autoSize = false;
        Component removeContent = contentArea.getChild(index);
        contentArea.removeChild(removeContent);

        tabBar.autoSize = false;
        Component removeTab = tabBar.getChild(index);
        tabBar.removeChild(removeTab);

        layoutItems();
        
        // Removing the selected tab, when another takes its place, clears the selection first so
        // the tab now at that index is picked fresh.
        if (tabBar.selectedIndex == index && index < tabBar.getChildCount())
        {
            tabBar.selectedIndex = -1;
            selectTab(index);
        }
        // A selected tab after the removed one moves down one place; a removed selected last tab
        // passes the selection to the one before it, or leaves none when no tab is left.
        else if (tabBar.selectedIndex > index)
        	tabBar.selectedIndex--;
        else if (tabBar.selectedIndex == index && --tabBar.selectedIndex >= 0)
        	selectTab(index - 1);
    }

    public final void clearTabs(int Index)
    {
        checkIndex(0);

        // The tabs and their contents stay; the first tab is selected afresh and its content shown.
        tabBar.reselect(0);
    }
  
    /**
     * Selects the tab and the content while deselecting all the other. This is just a convenient
     * way to select a tab without having to directly involve the tab bar.
     * @param index Index of the tab to select.
     */
    public final void selectTab(int index)
    {
        checkIndex(index);
        tabBar.getChild(index).focus();
    }
    
    /**
     * Selects the tab with the specified name and the content while deselecting all the other. This is just a convenient
     * way to select a tab without having to directly involve the tab bar.
     * @param name The title of the tab to select.
     * @return false if no tab has this title.
     */
    public final boolean selectTabByName(String name)
    {
    	// Only the last matching tab is selected when titles repeat, since the search runs from
    	// the end.
    	int i = indexOfTab(name); 
    	if(i != -1)
    		selectTab(i);
    	else
    		return false;
    	
    	return true;
    }
    
    public final int indexOfTab(String name)
    {
    	int i = tabBar.getChildCount();
    		
    	while(--i >= 0)
        {
            TabItem tabItem = (TabItem)(tabBar.getChild(i));
            // The name is compared first, so a null name throws.
            if (name.equals(tabItem.text))
            	return i;
        }

    	return -1;
    }
    
    protected final void paintTabDivider()
	{
		AppCanvas.graphics.setColor(0x710100);
		// A two pixel high outline directly under the tab bar, filling the gap before the content
		// area.
		AppCanvas.graphics.drawRect(0,tabBar.height, contentArea.width-1,1);
	}
	
    public final void onShow()
	{
		// The tab bar gets focus after the parent reset.
		super.onShow();
		tabBar.focus();	
	}

	public final void layoutItems()
	{
		// tabs keep their own width, only reposition them
        if (tabBar.autoResize)
        {
            // With autoResize each tab keeps its width and tabs are packed from x = 0.
            int x = 0;

            int i = 0;
            while(i < tabBar.children.length)
            {
            	Component item = tabBar.children[i];
            	
            	item.targetX = (x);
                item.x = x;
                x += tabBar.children[i++].width;
            }

            return;
        }

        // Otherwise, continue in constant tab size.
        int x = 0;
        int i = 0;
 
        int nbTabs = tabBar.children.length;
        
        while(i < tabBar.children.length)
        {
        	// Fixed mode gives each tab an equal share of the width inside this pane's margin and
        	// padding; 240 wide with 4 tabs and no margin or padding gives 60 each.
        	tabBar.children[i].width = (tabBar.width 
        			- 2 * (margin + padding)) / nbTabs;

        	Component item = tabBar.children[i];
        	
        	// baseX and x are kept equal so the tab's stored position matches its drawn one.
        	item.targetX = (x);
        	
        	item.x = x;
        	
            x += tabBar.children[i++].width;
        }
	}

}
