/*
 * Selection callbacks for the revision table; SelectionForwarder implements them for LogPanel.
 */
package talvatra;

public interface LogSelectionListener2
{
  void selectionChanged(RevisionItem item);


  void selectionCleared();
}
