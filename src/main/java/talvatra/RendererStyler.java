/*
 * Picks a table cell's background, foreground, enabled state and border from UIManager table keys
 * according to the cell's state. Each optional key has a fallback key for look-and-feels that lack
 * it. The drop-target state wins over selection, and selection wins over the plain or alternating
 * row colours. A disabled cell then replaces only the foreground. One shared instance serves every
 * caller and keeps no state between calls.
 */
package talvatra;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Gives a cell renderer the look-and-feel's table colours for its state (enabled, selected, drop
 * target, focused cell, focused table, odd row) and the focus border.
 */
final class RendererStyler {
    private static final RendererStyler INSTANCE = new RendererStyler();
    private static final Border NO_FOCUS = BorderFactory.createEmptyBorder(1, 2, 1, 2);

    static RendererStyler get() {
        return INSTANCE;
    }

    void apply(JComponent component, boolean enabled, boolean selected, boolean dropTarget,
               boolean focused, boolean tableFocused, boolean oddRow) {
        Color background;
        Color foreground;
        // The order of the branches matters: a cell that is both a drop target and selected shows
        // the drop colours.
        if (dropTarget) {
            background = color("Table.dropCellBackground", "Table.selectionBackground");
            foreground = color("Table.dropCellForeground", "Table.selectionForeground");
        } else if (selected) {
            // Selected cells in an unfocused table use the inactive selection colours where the
            // look-and-feel defines them, and the active ones otherwise.
            background = tableFocused
                    ? UIManager.getColor("Table.selectionBackground")
                    : color("Table.selectionInactiveBackground", "Table.selectionBackground");
            foreground = tableFocused
                    ? UIManager.getColor("Table.selectionForeground")
                    : color("Table.selectionInactiveForeground", "Table.selectionForeground");
        } else {
            // The alternate row colour applies only to odd, unselected, non-drop rows.
            background = oddRow ? color("Table.alternateRowColor", "Table.background") : UIManager.getColor("Table.background");
            foreground = UIManager.getColor("Table.foreground");
        }
        if (!enabled) {
            foreground = color("Label.disabledForeground", "Table.foreground");
        }
        component.setBackground(background);
        component.setForeground(foreground);
        component.setEnabled(enabled);
        // A selected cell prefers its own highlight border and falls back to the plain focus
        // border when that key is missing.
        Border focusBorder = UIManager.getBorder(selected ? "Table.focusSelectedCellHighlightBorder" : "Table.focusCellHighlightBorder");
        if (focusBorder == null) {
            focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
        }
        // Unfocused cells, and focused cells when no focus border exists, get the empty border of
        // 1 pixel top and bottom and 2 pixels left and right.
        component.setBorder(focused && focusBorder != null ? focusBorder : NO_FOCUS);
    }

    /**
     * Returns the colour for the key, or the fallback key's colour when the key is missing; the
     * result is null when both are missing.
     */
    private static Color color(String key, String fallbackKey) {
        Color c = UIManager.getColor(key);
        return c != null ? c : UIManager.getColor(fallbackKey);
    }
}
