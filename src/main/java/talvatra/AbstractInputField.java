package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * A labeled field whose value is text typed by the user. The value is the text without the
 * leading and trailing characters of the trim pattern.
 */
public abstract class AbstractInputField extends AbstractLabeledField {
    private String pattern = "";
    private boolean committed;

    protected AbstractInputField(String labelText, @NotNull Container parent) {
        super(labelText, parent);
    }

    /**
     * The component the user types into.
     */
    @NotNull
    public abstract JComponent getInputComponent();

    public abstract void setText(String text);

    protected abstract String readText();

    /**
     * Called once, by commit, when the field is ready to report changes.
     */
    protected void commitValue() {
    }

    /**
     * Sets the characters that are trimmed from both ends of the text.
     */
    public final void setPattern(String trimCharacters) {
        this.pattern = trimCharacters != null ? trimCharacters : "";
    }

    /**
     * The trimmed text, or null when nothing is left.
     */
    public String getValue() {
        String text = trim(readText());
        return text.length() == 0 ? null : text;
    }

    /**
     * The trimmed text; empty rather than null.
     */
    public String requireValue() {
        String value = getValue();
        return value != null ? value : "";
    }

    /**
     * Creates the component if needed and starts reporting changes; later calls do nothing.
     */
    public void commit() {
        getComponent();
        if (!committed) {
            committed = true;
            commitValue();
        }
    }

    public boolean isInputEnabled() {
        return isEnabled();
    }

    public void addTo(ComponentBatch batch) {
        addComponents(batch);
    }

    private String trim(String text) {
        if (text == null) {
            return "";
        }
        int start = 0;
        int end = text.length();
        while (start < end && pattern.indexOf(text.charAt(start)) >= 0) {
            start++;
        }
        while (end > start && pattern.indexOf(text.charAt(end - 1)) >= 0) {
            end--;
        }
        return text.substring(start, end);
    }
}
