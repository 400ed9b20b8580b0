/*
 * Runnable that replaces the panel's controller selection with a loaded list; loadRange schedules
 * it through Initializer.invokeLater.
 */
package talvatra;

import java.util.List;

class PropertiesUpdater
    implements Runnable
{

    final List entries;
    final LogContentPanel panel;

    PropertiesUpdater(LogContentPanel logContentPanel, List list)
    {
        panel = logContentPanel;
        entries = list;
    }

    public void run()
    {
        panel.panelController.setSelection(entries);
    }
}
