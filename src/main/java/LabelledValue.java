/**
 * Labelled value is a holder for label,name and value triples.
 */
public final class LabelledValue {
    /**
     * The name.
     */
    public String name;

    /**
     * The value.
     */
    public int code;

    /**
     * The value's label.
     */
    public String label;

    /**
     * Creates a new triple.
     *
     * @param itemName        The name.
     * @param valueCode  The value.
     * @param lab The label.
     */
    public LabelledValue(String itemName, int valueCode, String lab) {
        // All three values are stored exactly as given. The fields are public and may be changed
        // afterwards.
        name =  itemName;
        code = valueCode;
        label = lab;
    }
}
