/*
 * Modal dialog that shows an EncodingPanel preset with the current encoding. Through captureState
 * it records the encoding the user chose. SetEncodingAction reads getSelectedEncoding after
 * showModal returns true.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class EncodingDialog
        extends SimpleDialog {

    private final EncodingPanel encodingPanel = new EncodingPanel();

    private final String currentEncoding;
    /**
     * Stays null until captureState runs, so it is only meaningful after a confirmed dialog.
     */
    private String selectedEncoding;

    public EncodingDialog(String currentEncoding, @NotNull ParentWindow pool) {
        super(2144,
                RepositoryBrowserStrings.getEncodingSpec(),
                RepositoryBrowserStrings.getEncodingDescription(),
                pool);

        this.currentEncoding = currentEncoding;
        setTitle(RepositoryBrowserStrings.getEncodingName());
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent content = encodingPanel.createLabeled("Encoding", new GridConstraints(), parent);

        // The panel is preset with the encoding given to the constructor; a null value is passed
        // on as is.
        encodingPanel.setEncoding(currentEncoding);

        ComponentBatch batch = ComponentBatch.create();

        encodingPanel.addComponents(batch);

        batch.apply();

        return content;
    }

    @Override
    protected void captureState() {
        selectedEncoding = encodingPanel.getEncoding();
    }

    public String getSelectedEncoding() {
        return selectedEncoding;
    }
}
