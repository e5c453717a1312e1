/*
 * Reads one form-control tag and registers it with the loader's current frame as a form field, and
 * adds its widget to the parent's current line. An option takes the name of the select it sits in,
 * and its field is built only when its text arrives in appendText. A text field's value attribute
 * can be replaced by the element's text content.
 */
import javax.microedition.lcdui.TextField;

import org.kxml2.io.KXmlParser;

/**
 * Form controls (input, select, option, textarea): each adds its field to the current form and
 * its widget to the current line. Text fields are InputBars; checkboxes, radio buttons and the
 * options of a select are checkbox FormItems; submit is a button FormItem.
 */
public class InputElement extends StyledElement {
	private String name;
	private String value;
	private InputBar field;
	private PageFrame form;
	private boolean selected;

	public void handleTag(BrowserView view, PageLoader loader, KXmlParser tag) {
		// Read before super.handleTag runs, so an option still sees the node it is nested in; only
		// an InputElement there lends the option its name.
		DomNode select = view.currentNode();
		super.handleTag(view, loader, tag);
		form = loader.getFrame();
		name = tag.getAttributeValue(null, "name");
		value = tag.getAttributeValue(null, "value");
		selected = tag.getAttributeValue(null, "selected") != null;
		if ("option".equals(tagName) && select instanceof InputElement)
			name = ((InputElement) select).name;
		// Without a line or a form no field is made, but name, value and selected are kept for
		// appendText.
		if (parent == null || form == null)
			return;
		String type = tag.getAttributeValue(null, "type");
		// A missing type counts as text, so <input name="q"> becomes an InputBar; lowercasing lets
		// "PASSWORD" match.
		type = type == null ? "text" : type.toLowerCase();
		if ("textarea".equals(tagName) || "input".equals(tagName) && ("text".equals(type) || "password".equals(type))) {
			field = new InputBar(0, 0, parent.getWidth() >> 1, renderer.lineHeight() + 4);
			field.setText(value == null ? "" : value);
			if ("password".equals(type))
				field.inputType = TextField.PASSWORD;
			// A text field is added with no fixed value and the bar as its widget; a hidden field
			// is the reverse.
			form.addField(name, null, field);
			parent.appendBox(this, field);
		} else if ("input".equals(tagName) && "hidden".equals(type)) {
			form.addField(name, value, null);
		} else if ("input".equals(tagName) && ("checkbox".equals(type) || "radio".equals(type))) {
			FormItem box = new FormItem((byte) 1, name, "", renderer);
			box.checked = tag.getAttributeValue(null, "checked") != null;
			// A checkbox or radio button with no value attribute submits "on".
			form.addField(name, value == null ? "on" : value, box);
			parent.appendBox(this, box);
		} else if ("input".equals(tagName) && "submit".equals(type)) {
			FormItem button = new FormItem((byte) 0, name, value == null ? "Submit" : value, renderer);
			// The form is the button's listener.
			button.listener = form;
			parent.appendBox(this, button);
		}
	}

	public void appendText(DomNode node, String text) {
		if (field != null) {
			// The trimmed body, as in a textarea, replaces the value attribute.
			field.setText(text.trim());
		} else if ("option".equals(tagName) && form != null && parent != null) {
			FormItem option = new FormItem((byte) 1, name, text.trim(), renderer);
			option.checked = selected;
			// An option with no value submits its trimmed text, so <option>Red</option> gives
			// "Red"; each option then ends its line.
			form.addField(name, value == null ? text.trim() : value, option);
			parent.appendBox(this, option);
			parent.breakLine(renderer.lineHeight(), false);
		}
	}
}
