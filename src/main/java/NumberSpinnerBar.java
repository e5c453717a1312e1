/**
 * A bar of fixed height 35 holding a Slider with maxLevel 12, placed between the minus and plus
 * labels. The constructor loads packed images 5 and 6 into Fonts.minusImage and plusImage, and
 * onClose clears both, so they exist only while the bar is open.
 */
public final class NumberSpinnerBar extends Screen {

	private String minusLabel; 
	private String plusLabel;
	public Slider valueField;

	public NumberSpinnerBar(int top, int left, int width, int height)
	{
		super(top, left, width, 35);
		PackedImageLoader.setResourcePath(Fonts.imagePath);
		Fonts.minusImage = PackedImageLoader.loadImage(5);
		Fonts.plusImage = PackedImageLoader.loadImage(6);
		minusLabel = "-";
		plusLabel = "+";
		int leftArrow = this.padding + Fonts.font.stringWidth(minusLabel);
		int rightArrow = this.padding + Fonts.font.stringWidth(plusLabel);
		valueField = new Slider(leftArrow, 17 - Fonts.minusImage.getHeight()/2, width - leftArrow - rightArrow - 2 * this.padding);
		valueField.maxLevel = 12;
		addChild(valueField, false);
		valueField.focus();
	}

	public final void onClose()
	{
		super.onClose();
		Fonts.minusImage = null;
		Fonts.plusImage = null;
	}
}
