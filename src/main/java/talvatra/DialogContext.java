package talvatra;

/**
 * Supplies the window settings of dialogs.
 */
public interface DialogContext {
    DialogSettings getDialogSettings();
}
