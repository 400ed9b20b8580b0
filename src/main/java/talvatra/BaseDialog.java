package talvatra;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * A modal OK/Cancel dialog with a header that names the task, describes it and shows its icon.
 * Its validator checks the fields as they change and keeps OK disabled while one is invalid.
 */
public abstract class BaseDialog extends Dialog {
    /**
     * The width (in the pixels of an HTML style) at which a long description wraps.
     */
    private static final int DESCRIPTION_WIDTH = 400;
    private String headerTitle;
    private String headerDescription;
    private final Icon headerIcon;
    private final Validator validator = new Validator();
    private JLabel messageLabel;
    private String warning;

    protected BaseDialog(int flags, String headerTitle, String headerDescription, Icon headerIcon, @NotNull ParentWindow parent) {
        super(flags | OK_BUTTON | CANCEL_BUTTON | MODAL, parent);
        this.headerTitle = headerTitle;
        this.headerDescription = headerDescription;
        this.headerIcon = headerIcon;
        setTitle(headerTitle);
    }

    protected BaseDialog(int flags, String headerTitle, String headerDescription, @NotNull ParentWindow parent) {
        this(flags, headerTitle, headerDescription, null, parent);
    }

    protected JComponent createHeader(@NotNull Container parent) {
        JPanel header = new JPanel(new BorderLayout(12, 4));
        header.setBorder(BorderFactory.createEmptyBorder(0, 0, 8, 0));
        JPanel texts = new JPanel(new BorderLayout(0, 4));
        JLabel title = new JLabel(headerTitle);
        title.setFont(title.getFont().deriveFont(Font.BOLD));
        texts.add(title, BorderLayout.NORTH);
        if (headerDescription != null) {
            JComponent description = new JLabel(headerDescription);
            JComponent wrapped = ComboBox.create(headerDescription, null, DESCRIPTION_WIDTH, null);
            // A description wider than the wrapped one wraps, so that the dialog fits the screen.
            texts.add(description.getPreferredSize().width > wrapped.getPreferredSize().width ? wrapped : description,
                    BorderLayout.CENTER);
        }
        messageLabel = new JLabel(" ");
        messageLabel.setForeground(Color.RED);
        texts.add(messageLabel, BorderLayout.SOUTH);
        header.add(texts, BorderLayout.CENTER);
        if (headerIcon != null) {
            header.add(new JLabel(headerIcon), BorderLayout.EAST);
        }
        return header;
    }

    /**
     * Replaces the title shown in the header; called before the dialog is shown.
     */
    public void setHeaderTitle(String title) {
        this.headerTitle = title;
    }

    /**
     * Replaces the description shown in the header; called before the dialog is shown.
     */
    public void setDescription(String description) {
        this.headerDescription = description;
    }

    /**
     * A warning shown in the header at once, and after each check while no field is invalid; null
     * for none.
     */
    public void setErrorMessage(String message) {
        this.warning = message;
        if (messageLabel != null) {
            messageLabel.setText(message != null ? message : " ");
        }
    }

    protected void onOpen() {
        validator.validateAll();
    }

    /**
     * The checks of the dialog's fields.
     */
    public Validator getValidator() {
        return validator;
    }

    /**
     * Registers fields with their listeners; listeners that are form elements also validate the
     * dialog.
     */
    public ChangeRegistry getChangeRegistry() {
        return new ChangeRegistry(validator);
    }

    /**
     * Checks fields through their form elements whenever a field changes. OK is enabled only
     * while every registered, enabled field is valid; the first problem is shown in the header.
     */
    public final class Validator {
        private final Map elements = new LinkedHashMap();

        /**
         * Checks the field through the element now and whenever it changes.
         */
        public void register(final ChangeSource field, FormElement element) {
            elements.put(field, element);
            // An input field reports its edits only once committed.
            if (field instanceof AbstractInputField) {
                ((AbstractInputField) field).commit();
            }
            field.addChangeListener(new ChangeSource.ValueListener() {
                public void valueChanged(ChangeSource source) {
                    validateAll();
                }
            });
        }

        void validateAll() {
            String problem = null;
            boolean valid = true;
            for (Iterator it = elements.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                // Only enabled fields are checked, as on the wizard pages (InputValidator).
                if (!((ChangeSource) entry.getKey()).isEnabled()) {
                    continue;
                }
                try {
                    ((FormElement) entry.getValue()).validate((ChangeSource) entry.getKey());
                } catch (ValidationException e) {
                    valid = false;
                    if (problem == null) {
                        problem = e.getMessage();
                    }
                }
            }
            getOkAction().setEnabled(valid);
            if (messageLabel != null) {
                messageLabel.setText(problem != null ? problem : warning != null ? warning : " ");
            }
        }
    }
}
