/**
 * Cell that draws its normal content, then a 0x47709e line at y 24 from x 15 to half the menu
 * panel's width.
 */
final class HeaderLabel extends Cell {	
    private final GameMenu menu;

    HeaderLabel(GameMenu gamemenu, String s)
    {
        super(s);
        menu = gamemenu;
    }

    public final void paintContent()
    {
        super.paintContent();
        AppCanvas.graphics.setColor(0x47709e);
        AppCanvas.graphics.drawLine(15, 24, menu.panel.width >> 1, 24);
    }
}
