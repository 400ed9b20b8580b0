package talvatra;

/**
 * The role of a button in a dialog's button bar: the main action, a further action, or closing
 * the dialog.
 */
enum ButtonKind {
    PRIMARY,
    SECONDARY,
    CANCEL
}
