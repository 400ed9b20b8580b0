package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Wizard page to select the encoding to be used when writing a file.
 */
class EncodingSelectPage extends BaseDialog
{
    private final EncodingPanel selector = new EncodingPanel();

    /**
     * Holds the default until captureResult stores the selector's choice; read it after the page was
     * committed.
     */
    String encoding;

    EncodingSelectPage(String defaultValue, @NotNull ParentWindow parent)
    {
        super(2144, "Select Encoding", "Select which encoding should be used when writing the file.", parent);
        encoding = defaultValue;
        setTitle("Select Encoding");
    }

    @NotNull
    @Override
    protected JComponent createComponent(@NotNull Container container)
    {
        JComponent canvas = selector.createComponent("Encoding", new GridConstraints(), container);
        ComponentBatch batch = ComponentBatch.create();
        selector.addComponents(batch);
        batch.apply();
        // The selector starts with the default or the last committed value.
        selector.setEncoding(encoding);
        return canvas;
    }

    @Override
    protected void captureResult()
    {
        encoding = selector.getEncoding();
    }
}
