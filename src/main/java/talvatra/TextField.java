/*
 * Single-line text field whose JTextField is created lazily, and only once, by createComponent;
 * getTextField calls getComponent before reading it. Each created field stores this object under
 * OWNER_KEY and gets a focus listener, a context menu, the label and 10 columns. Focusability is a
 * flag that starts as true and is changed only by setFocusable.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

public class TextField extends TextComponentBase {
    /**
     * Client property key under which each created JTextField stores its owning TextField.
     */
    public static final Object OWNER_KEY = new Object();

    private final boolean rightAligned;
    private boolean focusable;
    private JTextField textField;

    public static TextField createLeft(String label, @NotNull Container parent) {
        return new TextField(label, false, parent);
    }

    public static TextField createRight(String label, @NotNull Container parent) {
        return new TextField(label, true, parent);
    }

    protected TextField(String label, boolean rightAligned, @NotNull Container parent) {
        super(label, parent);

        // Starts from TextComponentBase.isFocusable, which returns true.
        this.focusable = super.isFocusable();
        this.rightAligned = rightAligned;
    }

    @Override
    @NotNull
    public JTextComponent getTextComponent() {
        return getTextField();
    }

    @Override
    protected void buildContextMenu(PopupMenuBuilder builder) {
        builder.add(MenuItems.undo(textField));
        builder.addSeparator();
        builder.add(MenuItems.cut(textField));
        builder.add(MenuItems.copy(textField));
        builder.add(MenuItems.paste(textField));
        builder.addSeparator();
        builder.add(MenuItems.selectAll(textField));
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        // Creates the field only on the first call, so repeated calls return the same instance,
        // which has a single focus listener.
        if (textField == null) {
            textField = createTextField(parent);
            textField.addFocusListener(TextSelection.focusListener());
        }
        return textField;
    }

    @Override
    public boolean isFocusable() {
        return focusable;
    }

    public final JTextField getTextField() {
        // Called so that createComponent has set textField before it is read.
        getComponent();
        return textField;
    }

    public void setColumns2(int count) {
        getTextField().setColumns(count);
        // A positive count also pins the minimum size to the preferred size for that many columns,
        // so layouts do not shrink the field. A count of 0 leaves the minimum size alone.
        if (count > 0) {
            getTextField().setMinimumSize(getTextField().getPreferredSize());
        }
    }

    /**
     * Gives the field the focus as soon as it is shown, e.g. when its dialog opens.
     */
    public void requestFocusOnShow() {
        getTextField().addAncestorListener(new AncestorListener() {
            public void ancestorAdded(AncestorEvent event) {
                // The listener removes itself first, so focus is requested only the first time the
                // field is shown.
                event.getComponent().removeAncestorListener(this);
                event.getComponent().requestFocusInWindow();
            }

            public void ancestorRemoved(AncestorEvent event) {
            }

            public void ancestorMoved(AncestorEvent event) {
            }
        });
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void selectRange(int start, int end) {
        getTextComponent().select(start, end);
    }

    @NotNull
    protected JTextField createTextField(Container parent) {
        JTextField textField = ComponentFactory.createTextField(parent);
        textField.setHorizontalAlignment(rightAligned ? SwingConstants.RIGHT : SwingConstants.LEFT);
        textField.putClientProperty(OWNER_KEY, this);
        ContextMenuInstaller.install(textField, this, false);
        attachLabel(textField);
        // Default width of 10 columns, which setColumns2 can change.
        textField.setColumns(10);
        return textField;
    }
}
