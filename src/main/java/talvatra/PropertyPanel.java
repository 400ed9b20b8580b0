/*
 * Builds the revision panel's search field and table for a PropertyPanelController, writing the
 * created widgets straight into the controller's fields. The controller's createTable reads table,
 * toolbar and tableModel right after calling layout on this panel, so these fields must be set by
 * then.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class PropertyPanel extends AbstractPanel
{

    final PropertyPanelController controller;

    PropertyPanel(PropertyPanelController propertyPanelController)
    {
        controller = propertyPanelController;
        super();
    }

    @Override
    @NotNull
    protected JComponent createFilter(@NotNull Container container)
    {
        JComponent component = ComponentFactory.createPanel(container);
        component.setOpaque(false);
        // Stored on the controller, which later binds its text field and passes the field to the
        // updater.
        controller.toolbar = new SearchField(LogLabels.getSearchHint(), component);
        controller.toolbar.setColumns(20);
        GridLayoutBuilder builder = new GridLayoutBuilder(component);
        builder.addColumn();
        builder.addFillRow();
        builder.add(controller.toolbar.getPanel(), 0, 0, false, true, false, true);
        return component;
    }

    @Override
    @NotNull
    protected JComponent createTable(@NotNull Container container)
    {
        ArrayList list = new ArrayList();
        // Fills the list with the standard columns; the returned date feature is installed on the
        // table once the table exists.
        EditorFeature feature = PropertiesModel.createColumns(controller.repository, controller.formatter, controller.columnContext, list);
        controller.tableModel = PropertyPanelController.createTableModel(list, controller.tableSelection);
        controller.table = GridTable.create(controller.tableModel);
        feature.install(controller.table);
        controller.table.setPreferredRows(7);
        // The first column is excluded from sorting.
        controller.table.setSortable(0, false);
        controller.table.setSelectionMode(2);
        ScrollPaneWrapper scrollPane = ScrollPaneWrapper.wrap(controller.table, container);
        scrollPane.setPreferredWidth(600);
        return scrollPane;
    }
}
