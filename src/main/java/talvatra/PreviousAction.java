/*
 * Task that moves the wizard back one page through goPreviousPage, which also refreshes buttons
 * and focus.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class PreviousAction extends Task
{
    @NotNull final WizardDialog2 dialog;

    PreviousAction(WizardDialog2 dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        dialog.goPreviousPage();
    }
}
