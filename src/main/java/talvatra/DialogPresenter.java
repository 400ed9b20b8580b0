package talvatra;

/**
 * TODO-DOC
 */
interface DialogPresenter {
}
