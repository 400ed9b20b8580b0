package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for fields backed by a Swing text component. Text is read from and written to that
 * component.
 */
public abstract class TextComponentBase extends AbstractInputField implements Editable {
    private String programText = "";
    public abstract JTextComponent getTextComponent();

    protected abstract void buildContextMenu(PopupMenuBuilder builder);

    protected TextComponentBase(String labelText, @NotNull Container parent) {
        super(labelText, parent);
        setPattern(" \t");
    }

    public final JPopupMenu getContextMenu() {
        PopupMenuBuilder builder = new PopupMenuBuilder("context", false);
        buildContextMenu(builder);

        // Null when the subclass adds no menu items.
        return builder.isEmpty() ? null : builder.build().getPopupMenu();
    }

    @Override
    public final void setText(String text) {
        programText = text != null ? text : "";
        TextSelection.setText(text, getTextComponent());
    }

    /**
     * True when the text differs from the one the program last set, i.e. the user edited it.
     */
    public boolean isEdited() {
        String text = readText();
        return !(text != null ? text : "").equals(programText);
    }

    @Override
    protected String readText() {
        return getTextComponent().getText();
    }

    @Override
    @NotNull
    public JComponent getInputComponent() {
        return getTextComponent();
    }

    @Override
    protected void commitValue() {
        // From here on, every insert or removal in the document fires a change.
        getTextComponent().getDocument().addDocumentListener(new DocumentChangeListener(this));
    }

    @Override
    public void requestFocus() {
        // Selects all text before focusing, so typing replaces the current content.
        TextSelection.selectAll(getTextComponent());
        super.requestFocus();
    }

    @Override
    public boolean isFocusable() {
        return true;
    }

    @Override
    protected void updateEnabledState() {
        boolean enabled = isEnabled();
        // Guards against a field that has no label.
        if (label != null) {
            label.setEnabled(enabled);
        }
        getTextComponent().setEnabled(enabled);
    }

    /**
     * Makes the label describe the text component, for fields whose component wraps it.
     */
    protected final void setTextComponent(JTextComponent component) {
        attachLabel(component);
    }

    /**
     * True for fields that hold several lines of text.
     */
    public boolean isMultiLine() {
        return false;
    }

    /**
     * True for fields whose text wraps at the component's width.
     */
    public boolean isWrapping() {
        return false;
    }

    public final void setEditable2(boolean editable) {
        getTextComponent().setEditable(editable);
    }
}
