/*
 * Opens the shared gate on each property change event it receives, releasing any thread waiting on
 * it.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class PageLoadListener implements PropertyChangeListener
{
    final Gate latch;

    PageLoadListener(Gate latch)
    {
        this.latch = latch;
    }

    public void propertyChange(PropertyChangeEvent e)
    {
        latch.open();
    }
}
