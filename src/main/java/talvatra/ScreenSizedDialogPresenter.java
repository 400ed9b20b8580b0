/*
 * Shows a dialog made by ScreenSizedDialogFactory by initializing it with the caller's context and
 * returning the same dialog.
 */
package talvatra;

/**
 * ScreenSizedDialogPresenter.
 */
class ScreenSizedDialogPresenter
    implements DialogPresenter
{
    final ScreenSizedWindow dialog;
    final ScreenSizedDialogFactory factory;

    ScreenSizedDialogPresenter( final ScreenSizedDialogFactory m,
                                final ScreenSizedWindow dialog )
    {
        factory = m;
        this.dialog = dialog;
    }

    public ScreenSizedWindow showDialog( final ActionContext context )
    {
        if(context == null)
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        // initialize() must run before the dialog is handed out; calling showDialog() twice
        // initializes the same dialog again.
        dialog.initialize( context );
        // The field is final and set in the constructor, so this check only matters if null was
        // passed there.
        if(dialog == null)
            throw new IllegalStateException("@NotNull method must not return null");
        else
            return dialog;
    }
}
