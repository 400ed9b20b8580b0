/*
 * Shows the server location and the SHA and MD5 fingerprints, each as a labelled field, in a grid
 * panel. The constructor hands the message, details and icon to the base dialog, then sets the
 * dialog's title and relabels its OK and Cancel actions as accept and reject.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a server's certificate fingerprints and asks whether they are correct. Accepting closes
 * the dialog with OK; the caller then trusts and stores the fingerprint.
 */
final class FingerprintDialog extends BaseDialog {
    private final RepositoryUrl url;
    private final CertificateFingerprint fingerprint;

    /**
     * @param changed whether a different fingerprint was stored before; shows a warning icon
     */
    FingerprintDialog(RepositoryUrl url, @NotNull CertificateFingerprint fingerprint, String message, String details,
                      boolean changed, @NotNull ParentWindow parent) {
        // changed selects the look and feel's warning icon, otherwise the question icon.
        super(2160, message, details, UIManager.getIcon(changed ? "OptionPane.warningIcon" : "OptionPane.questionIcon"), parent);
        this.url = url;
        this.fingerprint = fingerprint;
        setTitle(SSLMessages.serverFingerprintLabel());
        getOkAction().setLabel(SSLMessages.acceptButton());
        getCancelAction().setLabel(SSLMessages.rejectButton());
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        CheckBox serverField = CheckBox.create(SSLMessages.locationLabel(), panel);
        // With no URL the location field is given null instead of a display name.
        serverField.setValue(url != null ? url.getDisplayName() : null);
        CheckBox shaField = CheckBox.create(SSLMessages.shaLabel(), panel);
        shaField.setValue(fingerprint.getShaFingerprint());
        CheckBox md5Field = CheckBox.create(SSLMessages.md5Label(), panel);
        md5Field.setValue(fingerprint.getMd5Fingerprint());

        // Three columns: labels, a gap column, and a fill column for the values; five rows
        // alternate the field rows 0, 2 and 4 with gap rows 1 and 3.
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        // The first number is the row and the second the column, so each label sits in column 0
        // and its value in column 2.
        layout.add(serverField.getLabel(), 0, 0, true, false, false, false);
        layout.add(serverField.getComponent(), 0, 2, true, false, true, false);
        layout.add(shaField.getLabel(), 2, 0, true, false, false, false);
        layout.add(shaField.getComponent(), 2, 2, true, false, true, false);
        layout.add(md5Field.getLabel(), 4, 0, true, false, false, false);
        layout.add(md5Field.getComponent(), 4, 2, true, false, true, false);
        return panel;
    }
}
