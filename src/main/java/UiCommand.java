/**
 * Carries a softkey or menu action: a numeric id, a label, optional data and the callback that
 * invoke forwards to. The public constructors all chain to the private one, which leaves icon
 * null. BACK and OK are shared commands built once with the default listener.
 */
public final class UiCommand {
  public static final UiCommand BACK;
  public static final UiCommand OK;
  
  private static Callback defaultListener = new ExitListener();
  public int id;
  public Callback listener;
  
  public String label;
  public SpriteSheet icon;
  public Object data;
  
  public UiCommand(String label, Callback listener) {
    this(-1, label, listener);
  }
  
  public UiCommand(int id, String label, Callback listener) {
    // The null literal selects the private SpriteSheet constructor as the most specific match, and
    // id is then overwritten.
    this(-1, label, null, listener);
    this.id = id;
  }
  
  public UiCommand(int id, String label, Object data, Callback listener) {
    this(id, label, null, listener);
    this.data = data;
  }
  
  private UiCommand(int id, String label, SpriteSheet icon, Callback listener) {
    this.id = id;
    this.label = label;
    this.icon = null;
    this.listener = listener;
    // refreshes the shared OK label whenever a command is built
    if (OK != null) OK.label = Messages.get(0);
  }
  
  public final void invoke(Object data) {
    if (listener != null)
      listener.invoke(data);
  }
  
  static {
    BACK = new UiCommand(-1, Messages.get(6), defaultListener);
    OK = new UiCommand(-2, Messages.get(0), defaultListener);
  }
}
