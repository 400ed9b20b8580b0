package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Lays out a container as a table. Columns and rows are declared in order: a preferred track takes
 * the size of its components, a fill track takes the free space, a gap track is a fixed space, and
 * a track of a given size is at least that large. Components are then placed into cells by row and
 * column index, the gap tracks counting like the others.
 */
public final class GridLayoutBuilder {
    /**
     * The width or height of a gap track, in pixels.
     */
    static final int GAP = 5;

    private final Container container;
    private final GridBagLayout layout = new GridBagLayout();
    private final List<Track> columns = new ArrayList<Track>();
    private final List<Track> rows = new ArrayList<Track>();

    public GridLayoutBuilder(Container container) {
        this.container = container;
        container.setLayout(layout);
    }

    public int addColumn() {
        return addTrack(columns, 0, 0);
    }

    public int addColumn(int width) {
        return addTrack(columns, width, 0);
    }

    public int addFillColumn() {
        return addTrack(columns, 0, 1);
    }

    public int addGapColumn() {
        return addTrack(columns, GAP, 0);
    }

    public int addRow() {
        return addTrack(rows, 0, 0);
    }

    public int addRow(int height) {
        return addTrack(rows, height, 0);
    }

    public int addFillRow() {
        return addTrack(rows, 0, 1);
    }

    public int addGapRow() {
        return addTrack(rows, GAP, 0);
    }

    /**
     * Changes whether an existing row takes the free height.
     */
    public void setRowSizing(int row, RowSizing sizing) {
        rows.set(row, new Track(rows.get(row).size, sizing.weight));
        layout.rowWeights = weights(rows);
        container.invalidate();
    }

    /**
     * Places a labelled field: its label into the cell, its component two columns further (past
     * the gap column), stretched across the cell.
     */
    public void add(ChangeSource field, int row, int column) {
        JComponent label = field.getLabel();
        if (label != null) {
            add(label, row, column, 1, 1, true, false, false, false);
        }
        add(field.getComponent(), row, column + 2, 1, 1, true, false, true, false);
    }

    /**
     * Places the component into one cell, filling it.
     */
    public void add(Component component, int row, int column) {
        add(component, row, column, 1, 1, true, true, true, true);
    }

    /**
     * Places the component over rowSpan rows and columnSpan columns, filling them.
     */
    public void add(Component component, int row, int column, int rowSpan, int columnSpan) {
        add(component, row, column, rowSpan, columnSpan, true, true, true, true);
    }

    public void add(Component component, int row, int column, boolean left, boolean top, boolean right, boolean bottom) {
        add(component, row, column, 1, 1, left, top, right, bottom);
    }

    /**
     * Places the component over the given cells. The four flags attach it to the left, top, right
     * and bottom edge of its cells: attached to two opposite edges it is stretched between them,
     * attached to one it keeps to that edge, attached to neither it is centred.
     */
    public void add(Component component, int row, int column, int rowSpan, int columnSpan,
                    boolean left, boolean top, boolean right, boolean bottom) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.gridwidth = columnSpan;
        constraints.gridheight = rowSpan;
        constraints.fill = left && right
                ? (top && bottom ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL)
                : (top && bottom ? GridBagConstraints.VERTICAL : GridBagConstraints.NONE);
        constraints.anchor = anchor(left && !right, right && !left, top && !bottom, bottom && !top);
        if (component.getParent() != container) {
            container.add(component, constraints);
        } else {
            layout.setConstraints(component, constraints);
        }
    }

    private static int anchor(boolean west, boolean east, boolean north, boolean south) {
        if (north) {
            return west ? GridBagConstraints.NORTHWEST : east ? GridBagConstraints.NORTHEAST : GridBagConstraints.NORTH;
        } else if (south) {
            return west ? GridBagConstraints.SOUTHWEST : east ? GridBagConstraints.SOUTHEAST : GridBagConstraints.SOUTH;
        } else {
            return west ? GridBagConstraints.WEST : east ? GridBagConstraints.EAST : GridBagConstraints.CENTER;
        }
    }

    /**
     * Adds the track and returns its index.
     */
    private int addTrack(List<Track> tracks, int size, double weight) {
        tracks.add(new Track(size, weight));
        layout.columnWidths = sizes(columns);
        layout.columnWeights = weights(columns);
        layout.rowHeights = sizes(rows);
        layout.rowWeights = weights(rows);
        return tracks.size() - 1;
    }

    private static int[] sizes(List<Track> tracks) {
        int[] result = new int[tracks.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = tracks.get(i).size;
        }
        return result;
    }

    private static double[] weights(List<Track> tracks) {
        double[] result = new double[tracks.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = tracks.get(i).weight;
        }
        return result;
    }

    /**
     * A column or row: its least size in pixels and its share of the free space.
     */
    private static final class Track {
        final int size;
        final double weight;

        Track(int size, double weight) {
            this.size = size;
            this.weight = weight;
        }
    }
}
