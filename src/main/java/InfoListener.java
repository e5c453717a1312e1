/**
 * Shows a notice made of locale string 10 followed by the owning popup's text.
 */
final class InfoListener implements Callback {
    private final PopupScreen owner;

    InfoListener(PopupScreen owner) {
		super();
		this.owner = owner;
	}

    public final void invoke(Object arg) {
      Screen.showNotice(new StringBuffer().append(LocaleStrings.getString(10)).append(owner.text).toString(), false);
	}

  }
