package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * A labelled field for a peg revision, empty or HEAD meaning the youngest revision, with a
 * button that picks the revision in a log browser when one is given.
 */
public final class RevisionPegPanel extends JPanel {
    private final TextField field;
    private final JButton browseButton;
    private final RevisionModel browser;

    private RevisionPegPanel(String label, String fieldLabel, RevisionModel browser) {
        super(new BorderLayout(6, 0));
        setOpaque(false);
        this.browser = browser;
        add(new JLabel(label), BorderLayout.WEST);
        JPanel fieldPanel = new JPanel(new BorderLayout());
        fieldPanel.setOpaque(false);
        field = TextField.createLeft(fieldLabel, fieldPanel);
        add(fieldPanel, BorderLayout.CENTER);
        if (browser != null) {
            browseButton = new JButton(new BrowseAction(this));
            add(browseButton, BorderLayout.EAST);
        } else {
            browseButton = null;
        }
    }

    public static RevisionPegPanel create(String label, String fieldLabel, @NotNull Container parent) {
        return ComponentFactory.addTo(new RevisionPegPanel(label, fieldLabel, null), parent);
    }

    public static RevisionPegPanel create(String label, RevisionModel browser, @NotNull Container parent) {
        return ComponentFactory.addTo(new RevisionPegPanel(label, null, browser), parent);
    }

    /**
     * Checks the field's input whenever the dialog validates; the host's refresh follows it.
     */
    public void setDialogContext(BaseDialog.Validator validator, RevisionPickerHost host) {
        validator.register(field, new PegValidation(this, host));
    }

    public void setRevision(Long revision) {
        field.setText(revision != null ? String.valueOf(revision) : null);
    }

    /**
     * The entered revision; null for an empty field or HEAD.
     *
     * @throws ValidationException with message when the text is no revision number
     */
    public Long parseRevision(String message) throws ValidationException {
        String text = field.getTextField().getText().trim();
        if (text.length() == 0 || "HEAD".equalsIgnoreCase(text)) {
            return null;
        }
        try {
            long revision = Long.parseLong(text);
            if (revision < 0) {
                throw new ValidationException(message.length() > 0 ? message : "Enter a revision number or HEAD.");
            }
            return Long.valueOf(revision);
        } catch (NumberFormatException e) {
            throw new ValidationException(message.length() > 0 ? message : "Enter a revision number or HEAD.");
        }
    }

    /**
     * The entered revision, or null when the field is empty, says HEAD or is invalid.
     */
    public Long getRevisionOrNull() {
        try {
            return parseRevision("");
        } catch (ValidationException e) {
            return null;
        }
    }

    public void setEditable(boolean editable) {
        field.setEditable2(editable);
        if (browseButton != null) {
            browseButton.setEnabled(editable);
        }
    }

    public void addComponentsTo(ComponentBatch batch) {
        batch.add(field.getTextField());
        if (browseButton != null) {
            batch.add(browseButton);
        }
    }

    void browse() {
        Long revision = browser.getRevisionNumber();
        if (revision != null) {
            setRevision(revision);
        }
    }

    private static final class BrowseAction extends AbstractAction {
        private final RevisionPegPanel panel;

        BrowseAction(RevisionPegPanel panel) {
            super("...");
            this.panel = panel;
        }

        public void actionPerformed(ActionEvent e) {
            panel.browse();
        }
    }

    private static final class PegValidation implements FormElement {
        private final RevisionPegPanel panel;
        private final RevisionPickerHost host;

        PegValidation(RevisionPegPanel panel, RevisionPickerHost host) {
            this.panel = panel;
            this.host = host;
        }

        public void validate(ChangeSource source) throws ValidationException {
            // Refresh stays disabled when the text is no revision.
            host.updateRefreshEnabled(false);
            panel.parseRevision("");
            host.updateRefreshEnabled(true);
        }
    }
}
