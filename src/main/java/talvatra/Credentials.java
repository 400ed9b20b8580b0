package talvatra;

/**
 * Makes the window (dialog or frame) that a compare, merge or editor view is shown in. Each call
 * gives a new presenter, so views never share a window.
 */
interface Credentials {
    DialogPresenter createPresenter();

    default DialogPresenter getDialogPresenter() {
        return createPresenter();
    }

    default DialogPresenter getPresenter() {
        return createPresenter();
    }

    /**
     * The connection settings of the Subversion client that the dialogs' operations use.
     */
    default ClientConnection getConnection() {
        return ClientConnection.getDefault();
    }
}
