/*
 * Task that, when run, calls accepts(null) on the client filter taken from the session's
 * operations at construction.
 */
package talvatra;

final class ClearSelectionAction extends Task {

    private final ChangeFilter2 selection;

    public ClearSelectionAction(BrowserSession session) {
        selection = session.getOperations().getSvnClient();
    }

    @Override
    public void run() {
        selection.accepts(null);
    }
}
