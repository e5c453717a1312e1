/**
 * Holds a value and a fill level. drawMeter outlines a column size wide and 21 × size tall and
 * fills its bottom level × size rows: level 5 with size 4 fills from y = 65, 19 pixels high. The
 * value is only stored and returned.
 */
public final class MeterBar
{
  private int level = 0;
  private int value = 0;
  
  public final void setValue(int value)
  {
    this.value = value;
  }
  
  public final int getValue()
  {
    return this.value;
  }
  
  public final void setLevel(int level)
  {
    this.level = level;
  }
  
  public final void drawMeter(int size)
  {
    MainCanvas.graphics.setColor(16777215);
    MainCanvas.graphics.drawRect(0, 0, size, size * 21);
    MainCanvas.graphics.setColor(14483456);
    MainCanvas.graphics.fillRect(0, (21 - this.level) * size + 1, size, this.level * size - 1);
  }
}
