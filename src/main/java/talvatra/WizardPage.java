package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base class for wizard pages. The dialog calls the on* hooks in a fixed order, see activatePage.
 */
public abstract class WizardPage
{
    @NotNull private final WizardDialog2 dialog;
    @NotNull
    private final String title;

    /**
     * Creates the component that is shown for this page.
     *
     * @param owner the owner container
     * @return the component for this page
     */
    @NotNull
    public abstract JComponent createComponent(@NotNull Container owner);

    /**
     * Returns the description of the page.
     *
     * @return the description of the page.
     */
    @Nullable
    public abstract String getDescription();

    protected WizardPage(@NotNull String title, @NotNull WizardDialog2 owner)
    {
        dialog = owner;
        this.title = title;

        // Registers with the dialog before any subclass constructor body runs, so registration
        // must not call back into subclass state.
        owner.removePage(this);
    }

    protected final WizardDialog2 getDialog()
    {
        return dialog;
    }

    /**
     * Returns the page display title of this page.
     *
     * @return the page display title of this page.
     */
    public final String getTitle()
    {
        return title;
    }

    /**
     * Returns the default component that should receive the focus.
     *
     * @return the default component or {@code null} if there is none
     */
    public JComponent getDefaultFocus()
    {
        return null;
    }

    /**
     * Called when the dialog is opened.
     */
    public void onEnter()
    {
    }

    /**
     * Called when the model of the page is about to be shown.
     */
    public void onShow()
    {
        // Resets the status text with finishing allowed, and clears the header hint. Overrides
        // that skip super lose this reset.
        dialog.setStatusText(null, true);
        dialog.setHeaderText((String)null);
    }

    /**
     * Called when the model has just been shown.
     */
    public void onHide()
    {
    }

    /**
     * Called before another page becomes current.
     */
    public void onDismiss()
    {
    }

    /**
     * Called when the dialog is closed.
     */
    public void onExit()
    {
    }

    /**
     * Notification for page that the wizard is moving on to next page.
     */
    public void next()
    {
        // Default next(), used by NextAction, advances to the following page.
        dialog.goNextPage();
    }

    /**
     * Notification for page that the wizard is closing the dialog.
     */
    public void cancel()
    {
        // Default cancel(), used by CancelAction, runs onDisposeStep and closes the dialog.
        dialog.finish();
    }
}
