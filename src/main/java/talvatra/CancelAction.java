/*
 * Task that hands cancellation to the wizard's current page through the dialog's cancelFromPage.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class CancelAction extends Task
{
    @NotNull final WizardDialog2 dialog;

    CancelAction(WizardDialog2 dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        dialog.cancelFromPage();
    }
}
