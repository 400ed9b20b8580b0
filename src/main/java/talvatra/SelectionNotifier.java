/*
 * Posted by SelectionListener onto the Swing event queue, this hands one selected entry to every
 * LogSelectionListener2 on the controller, in the order they were added.
 */
package talvatra;

import java.util.Iterator;

class SelectionNotifier
    implements Runnable
{

    final LogEntry2 entry;
    final SelectionListener owner;

    SelectionNotifier(SelectionListener selectionListener, LogEntry2 logEntry)
    {
        owner = selectionListener;
        entry = logEntry;
    }

    public void run()
    {
        for(Iterator it = owner.controller.listeners.iterator(); it.hasNext();)
        {
            LogSelectionListener2 listener = (LogSelectionListener2)it.next();
            listener.selectionChanged(entry);
        }

    }
}
