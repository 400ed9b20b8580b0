package talvatra;

/**
 * The kind of a dialog button: a primary button answers the dialog and may be its default
 * button; a secondary one only dismisses it.
 */
enum ButtonStyle {
    PRIMARY,
    SECONDARY
}
