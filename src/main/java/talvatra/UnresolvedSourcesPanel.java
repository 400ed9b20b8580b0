/*
 * Puts the dialog's preview panel in the centre fill cell of a three-by-three grid, with fixed
 * outer rows and columns of size 2.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class UnresolvedSourcesPanel extends PanelSection
{
    final MergeDialog owner;

    UnresolvedSourcesPanel(MergeDialog owner)
    {
        this.owner = owner;
    }

    @NotNull
    @Override
    protected JComponent createPanel(@NotNull Container parent)
    {
        JComponent panel = Components.createPanel(parent);
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addColumn(2);
        layout.addFillColumn();
        layout.addColumn(2);
        layout.addRow(2);
        layout.addFillRow();
        layout.addRow(2);
        // Requires owner.unresolvedPanel to be non-null, which holds because MergeDialog adds this
        // section only in that case.
        layout.add(this.owner.unresolvedPanel.createPanel(panel), 1, 1);
        return panel;
    }
}
