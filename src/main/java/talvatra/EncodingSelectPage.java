package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Wizard page to select the encoding to be used when writing a file.
 */
class EncodingSelectPage extends WizardPage
{
    private final EncodingSelector selector = new EncodingSelector();

    /**
     * Holds the default until commit stores the selector's choice; read it after the page was
     * committed.
     */
    String encoding;

    EncodingSelectPage(String defaultValue, @NotNull ParentWindow parent)
    {
        super(2144, "Select Encoding", "Select which encoding should be used when writing the file.", parent);
        encoding = defaultValue;
        setPageTitle("Select Encoding");
    }

    @NotNull
    @Override
    protected JComponent createContent(@NotNull Container container)
    {
        JComponent canvas = selector.createComponent(new GridConstraints(), container);
        // The selector starts with the default or the last committed value.
        selector.setEncoding(encoding);
        return canvas;
    }

    @Override
    protected void commit()
    {
        encoding = selector.getEncoding();
    }
}
