/*
 * Refreshes a LogModel on every table selection change; the owning LogViewPanel is stored but not
 * read here.
 */
package talvatra;

class LogRefreshListener
    implements SelectionListener2
{

    final LogModel model;
    final LogViewPanel owner;

    LogRefreshListener(LogViewPanel logViewPanel, LogModel logModel)
    {
        owner = logViewPanel;
        model = logModel;
    }

    public void onSelectionChanged(Selection2 selection)
    {
        model.refresh();
    }
}
