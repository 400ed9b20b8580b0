/*
 * Ties an input validator to one ValidatedStep. Messages reach the dialog status only for included
 * pages, and acceptance also requires the page's canAccept.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class StepValidator extends InputValidator
{
    @NotNull final ValidatedStep page;
    @NotNull
    final WizardDialog2 dialog;

    StepValidator(ValidatedStep page, WizardDialog2 dialog)
    {
        super();
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    protected void showMessage(String text, boolean warning)
    {
        // only if the current page is really shown, propagate text
        if (page.getDialog().containsPage(page))
            this.dialog.setStatusText(text, warning);
    }

    @Override
    protected void apply(ChangeSource source)
            throws ValidationException
    {
        // The base apply runs first. The page's onAccept follows only if it did not throw, and may
        // itself throw ValidationException.
        super.apply(source);
        page.onAccept();
    }

    @Override
    protected boolean isAcceptable(ChangeSource source)
    {
        return super.isAcceptable(source) && page.canAccept(source);
    }
}
