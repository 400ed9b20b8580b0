/*
 * Runnable that puts a prepared column list onto the PropertiesModel's table model; showProperties
 * schedules it through Initializer.invokeLater.
 */
package talvatra;

import java.util.List;

class TableUpdater
    implements Runnable
{

    final List rows;
    final PropertiesModel owner;

    TableUpdater(PropertiesModel propertiesModel, List list)
    {
        owner = propertiesModel;
        rows = list;
    }

    public void run()
    {
        owner.model.setColumns(rows);
    }
}
