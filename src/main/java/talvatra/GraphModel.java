/*
 * Gives every node its row and column once, at construction, by writing the node's package fields.
 * Rows follow the list order as given. Columns are numbered in the order their paths first appear.
 * For example, /trunk@1, /branches/a@4 and /trunk@7 get columns 0, 1 and 0 and rows 0, 1 and 2.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The laid-out revision graph: every node with its column, one column per path, and its row in
 * revision order.
 */
final class GraphModel {
    private final List<GraphNode> nodes;
    private final List<String> columns;

    GraphModel(List<GraphNode> nodes) {
        // Copies the list, so later changes to the caller's list cannot shift the rows.
        this.nodes = new ArrayList<GraphNode>(nodes);
        Map<String, Integer> columnOfPath = new LinkedHashMap<String, Integer>();
        for (int i = 0; i < this.nodes.size(); i++) {
            GraphNode node = this.nodes.get(i);
            Integer column = columnOfPath.get(node.getPath());
            if (column == null) {
                column = Integer.valueOf(columnOfPath.size());
                columnOfPath.put(node.getPath(), column);
            }
            node.column = column.intValue();
            node.row = i;
        }
        columns = new ArrayList<String>(columnOfPath.keySet());
    }

    public List<GraphNode> getNodes() {
        return Collections.unmodifiableList(nodes);
    }

    public List<String> getColumns() {
        return Collections.unmodifiableList(columns);
    }

    public int getRowCount() {
        return nodes.size();
    }
}
