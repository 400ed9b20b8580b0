/*
 * The controller contract LogPanel relies on: it adds a SelectionForwarder in its constructor,
 * calls createTable while laying out, and calls reset when hiding filters.
 */
package talvatra;

import java.awt.Container;

public interface LogPanelController
{
    void addSelectionListener(LogSelectionListener2 selectionListener);


    void reset();


    void createTable(String id, GridConstraints row, FocusedPaneTracker filterState,
                     Container container);
}
