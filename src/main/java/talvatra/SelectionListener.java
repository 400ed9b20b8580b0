/*
 * Turns a table selection change into a deferred notification: the selected value, taken as a
 * LogEntry2, goes to a SelectionNotifier posted on the Swing event queue.
 */
package talvatra;

import javax.swing.SwingUtilities;

class SelectionListener
    implements SelectionListener2
{

    final PropertyPanelController controller;

    SelectionListener(PropertyPanelController propertyPanelController)
    {
        controller = propertyPanelController;
    }

    public void onSelectionChanged(Selection2 selection)
    {
        LogEntry2 entry = (LogEntry2)selection.getSelectedValue();
        SwingUtilities.invokeLater(new SelectionNotifier(this, entry));
    }
}
