final class UnderlinedLabel extends Cell {
    private final GameMenu menu;

    UnderlinedLabel(GameMenu gamemenu, String s)
    {
        super(s);
        menu = gamemenu;
    }

    public final void paintContent()
    {
        super.paintContent();
        Display2.graphics.setColor(0x47709e);
        Display2.graphics.drawLine(15, 24, menu.panel.width >> 1, 24);
    }
}
