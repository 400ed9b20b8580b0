/*
 * A Task that opens the changes of the report entry currently selected in the Selection3. It
 * registers itself as the selection's listener and refreshes once at construction. It is available
 * only while the selected item is a ChangeEntry, and run repeats that check before acting.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * Compare: shows the changes of the selected report entry in a window of their own, a file
 * compare of both sides next to each other in the compare window.
 */
final class ChangeViewPanel extends Task implements Refreshable {
    private final Selection3 selection;
    private final ParentWindow parent;

    ChangeViewPanel(Selection3 selection, ParentWindow parent) {
        this.selection = selection;
        this.parent = parent;
        selection.addListener(this);
        refresh();
    }

    @Override
    protected boolean isAvailable() {
        return super.isAvailable() && selection.getSelectedItem() instanceof ChangeEntry;
    }

    @Override
    public void run() {
        Object item = selection.getSelectedItem();
        if (!(item instanceof ChangeEntry)) {
            return;
        }
        ChangeEntry entry = (ChangeEntry) item;
        if (entry instanceof FileCompareData) {
            FileCompareData data = (FileCompareData) entry;
            // A missing side is shown as "(none)" in the comparison info.
            String left = data.getLeftSide() != null ? data.getLeftSide().toString() : "(none)";
            String right = data.getRightSide() != null ? data.getRightSide().toString() : "(none)";
            new CompareWindow().showComparison(new ComparisonInfo(data.getPath().getPath(), "Left", "Right", left, right),
                    data.getLeftDocument(), data.getRightDocument(), null, parent);
            return;
        }
        // Other entries get a ChangeView in a new 700 by 500 frame titled with the node's path.
        // The frame is centred over the parent window and disposed when closed.
        ChangeView view = entry.createView(parent);
        JFrame frame = new JFrame(entry.getNode().getPath());
        frame.getContentPane().add(view.getComponent(), BorderLayout.CENTER);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(new Dimension(700, 500));
        frame.setLocationRelativeTo(parent.getWindow());
        frame.setVisible(true);
    }
}
