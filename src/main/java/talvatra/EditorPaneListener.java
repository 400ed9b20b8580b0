/*
 * Passes each selection change to the LogContentPanel, which shows the chosen entry's details in
 * one editor pane. A cleared selection does nothing.
 */
package talvatra;

import javax.swing.JEditorPane;

class EditorPaneListener
    implements LogSelectionListener2
{

    final JEditorPane pane;
    final LogContentPanel panel;

    EditorPaneListener(LogContentPanel logContentPanel, JEditorPane editorPane)
    {
        panel = logContentPanel;
        pane = editorPane;
    }

    public void selectionChanged(RevisionItem entry)
    {
        panel.showDetails(entry, pane);
    }

    public void selectionCleared()
    {
    }
}
