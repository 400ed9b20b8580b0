package talvatra;

/**
 * TODO-DOC
 */
interface DialogContext {
}
