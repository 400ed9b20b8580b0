/*
 * Task that asks the wizard's current page to advance, via the dialog's goNext.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class NextAction extends Task
{
    @NotNull final WizardDialog2 dialog;

    NextAction(WizardDialog2 dialog)
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        dialog.goNext();
    }
}
