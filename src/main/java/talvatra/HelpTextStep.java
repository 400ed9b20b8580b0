package talvatra;

import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JEditorPane;

import org.jetbrains.annotations.NotNull;

/**
 * A wizard page showing simple help text.
 */
public abstract class HelpTextStep extends WizardPage
{
    private JEditorPane editor;

    /**
     * Creates a new instance of {@code HelpTextStep} with the given arguments.
     *
     * @param title  the title of the page
     * @param wizard the wizard
     */
    protected HelpTextStep(@NotNull String title, @NotNull WizardDialog2 wizard)
    {
        super(title, wizard);
    }

    /**
     * Returns the help text to show.
     *
     * @return the help text to show.
     */
    @NotNull
    protected abstract String getHelpText();

    /**
     * Creates and returns the component of the page.
     *
     * @param owner the owner container
     * @return the component to be shown inside the wizard dialog.
     */
    @Override
    @NotNull
    public final JComponent createComponent(@NotNull Container owner)
    {
        // The editor exists only after createComponent, so createComponent must run before onShow.
        editor = ComponentSizing.createEditorPane(1.1f);
        editor.setForeground(ColorUtils.dimmed(0.3f));
        ScrollPanel scroller = ScrollPanel.create(editor, new Dimension(300, 200), owner);
        // Scroller, viewport and editor are all made transparent so the dialog background shows
        // through all three layers.
        ComponentSizing.makeTransparent(scroller);
        ComponentSizing.makeTransparent(scroller.getViewport());
        ComponentSizing.makeTransparent(editor);
        return scroller;
    }

    /**
     * Called when the model of the page is about to be shown.
     */
    @Override
    public void onShow()
    {
        // The text is fetched on every show, so getHelpText may return different text each time.
        editor.setText(getHelpText());
    }
}
