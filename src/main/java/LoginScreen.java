/*
 * Runs the start screen that both logs a user in and registers a new account, switching between
 * the two forms through the static formState (0 login, 1 register; painting treats 2 like 1). The
 * constructor derives field positions from screen width, layoutFields throws the widgets past the
 * edges, and update eases the title down to targetY. Commands from softkeys, the menu and dialogs
 * all return through invoke by id. Registering stores nickname and password in static fields, and
 * both registering and the forgot-password confirmation run a callback at once when ServerSession
 * is connected, or queue it as pendingCallback before connecting.
 */
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class LoginScreen extends AppScreen implements Callback {
  private UiCommand cmdLogin;
  
  private UiCommand cmdRegister;
  
  private UiCommand cmdForgotPassword;
  
  private UiCommand cmdForgotOk;
  
  private UiCommand cmdConfirm;
  
  private UiCommand cmdCancel;
  
  private String titleText;
  
  private static String hotlineText;
  
  public InputBar nickField;
  
  public InputBar passField;
  
  public InputBar confirmField;
  
  public static String forgotNick;
  
  public static String nickname;
  
  public static String password;
  
  public static String clientVersion;
  
  public static Callback confirmListener = new ConfirmListener();
  
  private UiCommand quitCommand;
  
  private ImageLabel registerHint;
  
  /**
   * 0 shows the login form and 1 the register form; submit, invoke and refreshMenu branch on it,
   * and as a static it outlives the screen instance.
   */
  public static byte formState = 0;
  
  private ImageLabel subLabel;
  
  /**
   * Current y of the title and banner; it starts above the screen in layoutFields and moves toward
   * targetY in update.
   */
  private int offsetY;
  
  private int targetY;
  
  private Cell rememberCell;
  
  private int fieldX;
  
  private int fieldWidth;
  
  public static String footerText;
  
  private Image[] images;
  
  private Vector menuItems = new Vector();
  
  /** Back to the login form (state 0) from the register form. */
  private void showLoginForm(int state, boolean login) {
    formState = (byte) state;
    this.leftCommand = this.cmdLogin;
    // The remember cell, the register hint and, on narrow screens, the sub label share one
    // visibility flag.
    this.rememberCell.visible = this.registerHint.visible = login;
    if (this.subLabel != null)
      this.subLabel.visible = login;
  }
  
  /** The menu key with the menu open closes it. */
  private void hideMenu() {
    closeMenu();
  }
  
  public final void reset() {
    // Returns to the login form, restarts the slide-in and focuses the nick field; the image set
    // is reloaded because onClose drops it.
    showLoginForm(0, true);
    layoutFields();
    this.nickField.focus();
    this.menuItems.removeAllElements();
    this.images = Assets.loadImages(1);
  }
  
  public LoginScreen() {
    super(true);
    Fonts.logo = PackedImageLoader.loadFrameFrom(Fonts.logoPath, 0);
    Assets.reload();
    this.images = Assets.loadImages(1);
    this.name = "LOGIN";
    // The label column is 56 px wide, or 35 px at widths up to 176; paintContent offsets the field
    // labels by the same amounts.
    int labelWidth = 56;
    if (AppCanvas.width <= 128) {
      labelWidth = 35;
    } else if (AppCanvas.width <= 176) {
      labelWidth = 35;
    } 
    // Field width is capped at 120. For example, width 240 with padding 4 gives min(240 - 56 - 8,
    // 120) = 120, and fieldX = ((240 - 56 - 120) >> 1) + 56 = 88, centring the label and field
    // pair.
    this.fieldWidth = Math.min(AppCanvas.width - labelWidth - (Metrics.padding << 1), 120);
    this.fieldX = (AppCanvas.width - labelWidth - this.fieldWidth >> 1) + labelWidth;
    // Nick sits one row and gap above centre, password at centre, and confirm one row and gap
    // below; the remember cell takes the confirm row.
    this.nickField = new InputBar(this.fieldX, AppCanvas.centerY - Metrics.rowHeight - Metrics.gap, this.fieldWidth, Metrics.rowHeight);
    this.nickField.inputType = 3;
    this.passField = new InputBar(this.fieldX, AppCanvas.centerY, this.fieldWidth, Metrics.rowHeight);
    this.passField.inputType = 2;
    this.confirmField = new InputBar(this.fieldX, AppCanvas.centerY + Metrics.rowHeight + Metrics.gap, this.fieldWidth, Metrics.rowHeight);
    this.confirmField.inputType = 2;
    this.rememberCell = new Cell(1);
    this.rememberCell.setImage(Fonts.logo, new Dimension(Fonts.logo.getWidth(), Fonts.logo.getWidth()));
    this.rememberCell.setText(LocaleStrings.getString(346));
    this.rememberCell.setBounds(this.fieldX, AppCanvas.centerY + Metrics.rowHeight + Metrics.gap, this.fieldWidth, this.rememberCell.height);
    this.cmdRegister = new UiCommand(1, LocaleStrings.getString(276), this);
    this.leftCommand = this.cmdLogin = new UiCommand(2, LocaleStrings.getString(192), this);
    this.rightCommand = new UiCommand(7, LocaleStrings.getString(197), this);
    this.cmdForgotOk = new UiCommand(5, LocaleStrings.getString(241), this);
    this.cmdConfirm = new UiCommand(3, LocaleStrings.getString(400), this);
    this.cmdCancel = new UiCommand(4, LocaleStrings.getString(212), this);
    UiCommand cmdAbout = new UiCommand(8, LocaleStrings.getString(3), this);
    this.quitCommand = AppController.itemQuit;
    this.cmdForgotPassword = new UiCommand(6, LocaleStrings.getString(121), this);
    this.panel = new Panel(0, 0, AppCanvas.width, AppCanvas.height);
    this.panel.addChild((Component)this.nickField, false);
    this.panel.addChild((Component)this.passField, false);
    this.panel.addChild((Component)this.confirmField, false);
    this.panel.addChild((Component)this.rememberCell, false);
    // Wide screens get one hint label right under the remember cell. Narrower ones get a hint
    // overlapping the cell's lower half, plus a second label placed 10 px into the hint.
    if (AppCanvas.width >= 240) {
      this.registerHint = new ImageLabel(LocaleStrings.getString(235));
      this.registerHint.alignment = 17;
      this.registerHint.setBounds(0, this.rememberCell.y + this.rememberCell.height, AppCanvas.width, this.registerHint.normalFont.lineHeight() << 1);
      this.panel.addChild((Component)this.registerHint, false);
    } else {
      this.registerHint = new ImageLabel(LocaleStrings.getString(234));
      this.registerHint.alignment = 17;
      this.registerHint.setBounds(0, this.rememberCell.y + (this.rememberCell.height >> 1) + Metrics.gap, AppCanvas.width, this.registerHint.normalFont.lineHeight() << 1);
      this.panel.addChild((Component)this.registerHint, false);
      this.subLabel = new ImageLabel(LocaleStrings.getString(261));
      this.subLabel.alignment = 17;
      this.subLabel.setBounds(0, this.registerHint.y + this.registerHint.height - 10, AppCanvas.width, this.subLabel.normalFont.lineHeight() << 1);
      this.panel.addChild((Component)this.subLabel, false);
    } 
    this.panel.autoScroll = true;
    // The saved nick and password from record storage prefill the fields.
    this.nickField.setText(RecordStorage.readString("nick"));
    this.passField.setText(RecordStorage.readString("pass"));
    this.rememberCell.focusable = true;
    this.rememberCell.command = this.cmdLogin;
    this.panel.handleFocusKey(this.confirmField);
    hotlineText = LocaleStrings.getString(157) + ": " + AppController.getHotline();
    this.titleText = LocaleStrings.getString(477);
    // The title's target y is one row plus two paddings on screens at least 176 high, or one row
    // plus a gap otherwise.
    if (AppCanvas.height >= 176) {
      this.targetY = Metrics.rowHeight + (Metrics.padding << 1);
    } else {
      this.targetY = Metrics.rowHeight + Metrics.gap;
    } 
    layoutFields();
  }
  
  protected final void submit() {
    // In register state this validates and then registers; in any other state it switches to the
    // register form instead.
    if (formState == 1) {
      // The nick is lowercased and trimmed before the checks, so a name of only spaces counts as
      // empty; the password is kept as typed.
      String nick = this.nickField.getText().toLowerCase().trim();
      String pass = this.passField.getText();
      String confirm = this.confirmField.getText();
      if (nick.equals("")) {
        this.nickField.focus();
        Screen.showWarning(LocaleStrings.getString(102), true);
      } else if (pass.equals("")) {
        this.passField.focus();
        Screen.showWarning(LocaleStrings.getString(103), true);
      } else if (!pass.equals(confirm)) {
        this.confirmField.focus();
        Screen.showWarning(LocaleStrings.getString(226), true);
      } else {
        nickname = nick;
        password = pass;
        // With a live connection the register callback runs now; otherwise it is queued, a
        // connecting notice shows, and the connect starts.
        if (ServerSession.isConnected()) {
          confirmListener.invoke(null);
        } else {
          ServerSession.pendingCallback = confirmListener;
          Screen.showNotice(LocaleStrings.getString(55), false);
          ServerSession.connect();
        } 
      } 
    } else {
      this.nickField.focus();
      this.leftCommand = this.cmdRegister;
      formState = 1;
      this.confirmField.visible = true;
      this.rememberCell.visible = false;
      this.registerHint.visible = false;
      // subLabel exists only below width 240, hence the width check.
      if (AppCanvas.width < 240)
        this.subLabel.visible = false; 
      layoutFields();
    } 
  }
  
  public final void update() {
    super.update();
    // Moves half the remaining distance each frame using an arithmetic shift; for example, offsetY
    // -40 with targetY 30 goes to -5, then 12, then 21.
    if (this.targetY != this.offsetY)
      this.offsetY += this.targetY - this.offsetY >> 1; 
  }
  
  public final void paintContent() {
    Fonts.font.drawText(AppCanvas.graphics, this.titleText, AppCanvas.centerX, 3, 17);
    Fonts.font.drawText(AppCanvas.graphics, hotlineText, 2, AppCanvas.height - Metrics.rowHeight - Fonts.font.lineHeight() - 1, 20);
    // Loops from the last image to the first. Indexes 0 to 4 are drawn centred, top-left,
    // top-right, bottom-right and bottom-left using Graphics anchor constants, and any further
    // index is skipped.
    if (this.images != null)
      for (int i = this.images.length; --i >= 0; ) {
        if (this.images[i] != null) {
          switch (i) {
            case 0:
              AppCanvas.graphics.drawImage(this.images[i], AppCanvas.centerX, AppCanvas.centerY, 3);
              break;
            case 1:
              AppCanvas.graphics.drawImage(this.images[i], 0, 0, 20);
              break;
            case 2:
              AppCanvas.graphics.drawImage(this.images[i], AppCanvas.width, Metrics.edgeMargin, 24);
              break;
            case 3:
              AppCanvas.graphics.drawImage(this.images[i], AppCanvas.width, AppCanvas.height - Metrics.edgeMargin, 40);
              break;
            case 4:
              AppCanvas.graphics.drawImage(this.images[i], 0, AppCanvas.height - Metrics.edgeMargin, 36);
              break;
          } 
        }
      }  
    Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(478), (AppCanvas.width >= 240) ? (AppCanvas.centerX - 40) : (AppCanvas.centerX - 30), this.offsetY, 2);
    if (Assets.banner != null)
      AppCanvas.graphics.drawImage(Assets.banner, AppCanvas.centerX, this.offsetY + Fonts.font.lineHeight() + 3, 17);
    // Label x offsets match the label column widths set in the constructor; the confirm label
    // shows only in states 1 and 2, on two lines on wide screens.
    if (AppCanvas.width >= 240) {
      Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(209), this.nickField.x - 56, this.nickField.y + 4, 20);
      Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(268), this.passField.x - 56, this.passField.y + 4, 20);
      if (formState == 1 || formState == 2) {
        Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(284), this.confirmField.x - 56, this.confirmField.y, 20);
        Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(268), this.confirmField.x - 56, this.confirmField.y + 14, 20);
      } 
    } else {
      Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(210), this.nickField.x - 35, this.nickField.y + 4, 20);
      Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(250), this.passField.x - 35, this.passField.y + 4, 20);
      if (formState == 1 || formState == 2)
        Fonts.font.drawText(AppCanvas.graphics, LocaleStrings.getString(340) + ":", this.confirmField.x - 35, this.confirmField.y + 4, 20); 
    } 
    if (footerText != null)
      Fonts.font.drawText(AppCanvas.graphics, footerText, AppCanvas.width - 2, AppCanvas.height - Metrics.rowHeight - Fonts.font.lineHeight() - 1, 24); 
    super.paintContent();
  }
  
  private void layoutFields() {
    // Dereferences Assets.banner, so the banner must be loaded when this runs.
    this.nickField.x = -this.fieldX;
    this.passField.x = AppCanvas.width + this.fieldX;
    this.confirmField.x = -this.fieldX;
    this.rememberCell.x = -this.fieldX;
    // Every repositioned widget is flagged moving, and offsetY restarts one banner height above
    // the top so the title eases in.
    this.nickField.moving = this.passField.moving = this.confirmField.moving = this.rememberCell.moving = true;
    this.offsetY = -Assets.banner.getHeight();
  }
  
  public final void onClose() {
    // Clears the logo, banner and images; onShow reloads the assets and reset reloads the images.
    Fonts.logo = null;
    Assets.banner = null;
    this.images = null;
  }
  
  public final void onShow() {
    super.onShow();
    Assets.reload();
  }
  
  public final void refreshMenu() {
    // Acts as a toggle: it builds the menu when none is open and otherwise closes it. The first
    // entry offers whichever form is not showing.
    if (this.menu == null) {
      Vector items = new Vector();
      items.addElement((formState == 0) ? this.cmdRegister : this.cmdLogin);
      items.addElement(this.cmdForgotPassword);
      items.addElement(AppController.itemContactUs);
      items.addElement(AppController.itemClearData);
      items.addElement(AppController.itemIntroduction);
      items.addElement(AppController.itemRules);
      items.addElement(this.quitCommand);
      showMenu(items, 0);
    } else {
      hideMenu();
    } 
  }
  
  protected final void goBack() {
    // Passes the quit command wrapped in an array, the same shape that invoke reads data[0] from.
    this.quitCommand.invoke(new Object[]{this.quitCommand});
  }
  
  public final void invoke(Object data) {
    // Callers pass an Object[] with the command first; any other shape throws here.
    UiCommand cmd = (UiCommand)((Object[])data)[0];
    switch (cmd.id) {
      case 1:
        submit();
        return;
      case 2:
        // From the login form the same id validates and starts; from the register form it returns
        // to the login form.
        if (formState == 0) {
          String nick = this.nickField.getText().toLowerCase().trim();
          String pass = this.passField.getText();
          if (nick.equals("")) {
            this.nickField.focus();
            Screen.showDialog(LocaleStrings.getString(282), null, UiCommand.BACK, null);
            return;
          } 
          if (pass.equals("")) {
            this.passField.focus();
            Screen.showDialog(LocaleStrings.getString(283), null, UiCommand.BACK, null);
            return;
          } 
          // rememberLogin copies the remember cell's focusable flag, which the constructor sets to
          // true.
          AppController.rememberLogin = this.rememberCell.focusable;
          nickname = nick;
          password = pass;
          AppController.openStartScreen();
        } else {
          formState = 0;
          this.panel.handleFocusKey(this.confirmField);
          this.rememberCell.visible = true;
          if (AppCanvas.width < 240) {
            this.subLabel.visible = true;
            this.registerHint.visible = true;
          } else {
            this.registerHint.visible = true;
          } 
          this.leftCommand = this.cmdLogin;
          layoutFields();
        } 
        return;
      case 3:
        Screen.showExitPrompt(true);
        // The return callback is installed before the connection check; it is invoked at once when
        // connected, or left queued while the connect starts.
        ServerSession.pendingCallback = new ReturnListener(this);
        if (ServerSession.isConnected()) {
          ServerSession.pendingCallback.invoke(null);
        } else {
          Screen.showNotice(LocaleStrings.getString(55), false);
          ServerSession.connect();
        } 
        return;
      case 4:
        Screen.showMessage(LocaleStrings.getString(142), true);
        return;
      case 5:
        // Reads the nick typed into the current dialog, which must be an OptionDialog; a null or
        // empty value shows a message instead of the confirmation.
        forgotNick = ((OptionDialog) dialog).textField.getText();
        if (forgotNick == null || forgotNick.length() == 0) {
          Screen.showMessage(LocaleStrings.getString(146), true);
          return;
        } 
        Screen.showDialogModal(LocaleStrings.getString(255), this.cmdConfirm, null, this.cmdCancel, true);
        return;
      case 6:
        // Opens the forgot-password prompt with cmdForgotOk as its action and the login nick
        // prefilled.
        OptionDialog progress = Screen.openProgress(LocaleStrings.getString(146) + ":", this.cmdForgotOk, null, 3);
        progress.textField.setText(this.nickField.getText());
        return;
      case 7:
        refreshMenu();
        return;
      case 8:
        Screen.showMessage(LocaleStrings.getString(80) + ": " + AppController.getAppVendor() + '\n' + LocaleStrings.getString(266) + ": " + AppController.getAppName() + '\n' + LocaleStrings.getString(382) + ": " + AppController.getAppVersion(), false);
        return;
    } 
    // Any other id goes to the superclass handler.
    super.invoke(data);
  }
}
