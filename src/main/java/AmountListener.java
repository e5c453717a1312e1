/**
 * The lotto amount field's listener: entering the amount runs the buy command.
 */
final class AmountListener implements Callback {
	private final LottoScreen owner;

	AmountListener(LottoScreen owner) {
		this.owner = owner;
	}

	public final void invoke(Object data) {
		// The field's data is ignored; the command gets {command, screen}, as a soft key gives it.
		owner.leftCommand.invoke(new Object[] { owner.leftCommand, owner });
	}
}
