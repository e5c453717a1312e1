/**
 * Callbacks a component receives when it is shown, hidden, loses focus or is repainted, and for
 * key presses, selection and pointer press, drag, move, release and hold. The key-press and
 * pointer-press handlers return a boolean.
 */
public abstract interface InputListener
{
  public abstract void onShow();
  
  public abstract void onHide();
  
  public abstract void onFocusLost();
  
  public abstract void onRepaint();
  
  public abstract boolean onPointerPressed(int x, int y);
  
  public abstract boolean onKeyPressed(int keyCode);
  
  public abstract void onSelect();
  
  public abstract void onPointerDragged(int x, int y);
  
  public abstract void onPointerMoved(int x, int y);
  
  public abstract void onPointerReleased(int x, int y);
  
  public abstract void onPointerHold(int x, int y);
}
