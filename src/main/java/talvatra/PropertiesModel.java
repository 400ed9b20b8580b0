/*
 * Gathers revision properties into per-entry sinks and then rebuilds the property table's columns.
 * applyProperty is called once per property: rows of the properties kind may claim it, and
 * otherwise its name is recorded and its value is stored in the sink as text. showProperties turns
 * the claimed rows, plus up to MAX_PROPERTIES of the sorted unclaimed names, into extra columns
 * after the standard ones, and schedules them onto the table model through TableUpdater. reset
 * clears what was gathered so the next pass starts empty.
 */
package talvatra;

import com.miratra.openapi.talvatra.file.gui.ISvnFileTableColumn;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNPropertyValue;

public final class PropertiesModel {
    /**
     * Cap on the unclaimed property names that become columns, read from configuration with 10 as
     * the default.
     */
    private static final int MAX_PROPERTIES = Config.getInt("talvatra.log.maximum-custom-properties", new Integer(10));

    private final Set shownProperties = new HashSet();
    private final List columns;
    private final ColumnContext settings;
    private final ColorScheme repository;
    private final TextFormatter serverInfo;
    final PropertyTableModel model;
    private final List rows = new ArrayList();
    /**
     * Maps each row to itself; showProperties looks the claimed rows up here.
     */
    private final Map rowByEntry = new HashMap();
    /**
     * Rows that claimed at least one property since the last reset.
     */
    private final Set changedRows = new HashSet();

    /**
     * Appends the five standard columns to the list in display order and returns the date column.
     * The caller must install that column on a table or filter.
     */
    public static EditorFeature createColumns(@NotNull ColorScheme scheme, TextFormatter formatter, @NotNull ColumnContext context, List list) {
        RevisionDateColumn dateColumn = new RevisionDateColumn(context);
        list.add(dateColumn);
        list.add(new PathCountColumn());
        list.add(new RevisionTextRenderer());
        list.add(new CommitMessageColumn(formatter));
        list.add(new PathTextColumn(scheme));
        return dateColumn;
    }

    public PropertiesModel(@NotNull ColorScheme repository, TextFormatter serverInfo, PropertyTableModel model, @NotNull ColumnContext settings, List columns) {
        this.repository = repository;
        this.serverInfo = serverInfo;
        this.model = model;
        this.settings = settings;
        this.columns = columns;
        addColumn(new PropertyColumn("Author", "svn:author"));
        addColumn(new PropertyColumn("Date", "svn:date"));
        addColumn(new MessageColumn());
        addColumn(new PathsColumn());
        addColumn(new PropertyColumn("Name", "svn:entry:name"));

        // Each extra column is wrapped and registered as a row after the five built-in property
        // rows.
        for (Iterator it = columns.iterator(); it.hasNext();) {
            ISvnFileTableColumn column = (ISvnFileTableColumn) it.next();
            ExternalColumn externalColumn = new ExternalColumn(column);
            rows.add(externalColumn);
            rowByEntry.put(externalColumn, externalColumn);
        }
    }

    private void addColumn(PropertyColumn column) {
        rows.add(column);
        rowByEntry.put(column, column);
    }

    public void reset() {
        shownProperties.clear();
        changedRows.clear();
    }

    /**
     * Every properties-kind row is asked, not just the first one, so a single property can mark
     * several rows as changed. A property no row claims is stored in the sink in one of three
     * ways: its string form, its bytes decoded as UTF-8 when it is binary, or null for a null
     * value or any other kind.
     */
    public void applyProperty(ValueSink sink, String name, SVNPropertyValue value) {
        boolean handled = false;
        for (Iterator it = rows.iterator(); it.hasNext();) {
            ChangeFilter3 filter = (ChangeFilter3) it.next();
            if (filter.getSpecialKind() != SpecialPropertyKind.properties) {
                continue;
            }
            boolean matched = filter.matchesProperty(sink, name, value);
            handled |= matched;
            if (matched) {
                changedRows.add(filter);
            }
        }

        if (!handled) {
            shownProperties.add(name);
            if (value == null) {
                sink.put(name, ((Object) (null)));
            } else if (value.getString() != null) {
                sink.put(name, value.getString());
            } else if (value.isBinary()) {
                try {
                    sink.put(name, new String(value.getBytes(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sink.put(name, "<Binary>");
                }
            } else {
                sink.put(name, ((Object) (null)));
            }
        }
    }

    public void showProperties(ParentWindow parent) {
        List extraColumns = new ArrayList();
        // Iterates a HashSet, so the claimed columns come out in no fixed order.
        for (Iterator it = changedRows.iterator(); it.hasNext();) {
            ChangeFilter3 filter = (ChangeFilter3) it.next();
            extraColumns.add(rowByEntry.get(filter));
        }

        List propertyNames = new ArrayList(shownProperties);
        // The names are sorted, so the cap keeps the first ones in sort order. Example: with 12
        // names and the default cap of 10, the first 10 become columns, the last 2 are dropped,
        // and the warning below is shown.
        Collections.sort(propertyNames);
        for (int i = 0; i < Math.min(propertyNames.size(), MAX_PROPERTIES); i++) {
            String propertyName = (String) propertyNames.get(i);
            extraColumns.add(new PropertyValueColumn(propertyName));
        }

        // Reached when no row claimed anything and no name was collected; the table's columns are
        // then left unchanged.
        if (extraColumns.isEmpty()) {
            Dialogs.showMessage("Properties", "No properties have been found.", null, false, parent);
            return;
        }
        if (propertyNames.size() > MAX_PROPERTIES) {
            Dialogs.showWarning("Properties", "Too many different properties; not all of them will be displayed.", null, false, parent);
        }
        List tableColumns = new ArrayList();
        // The date column returned by createColumns is installed on the table model's filter
        // before the extra columns are appended.
        createColumns(repository, serverInfo, settings, tableColumns).install(model.getFilter());
        tableColumns.addAll(extraColumns);
        Initializer.invokeLater(new TableUpdater(this, tableColumns));
    }
}
