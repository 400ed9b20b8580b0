package talvatra;

import java.awt.BorderLayout;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * A window that shows two texts side by side, left the old and right the new one, each with its
 * title, the lines that differ marked as in the file compare window.
 */
public final class DiffView {
    private final JFrame frame;

    public DiffView(DiffTitles titles, DiffSide left, DiffSide right) throws IOException {
        frame = new JFrame(titles.getActiveTitle());
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        ComparisonInfo info = new ComparisonInfo(titles.getActiveTitle(), titles.getLeftTitle(), titles.getRightTitle(),
                null, null);
        frame.getContentPane().add(CompareWindow.createTextCompare(info, read(left), read(right)), BorderLayout.CENTER);
    }

    /**
     * Shows the window, with the extra panel below the texts when there is one.
     */
    public void show(DiffPanel panel) {
        if (panel != null) {
            frame.getContentPane().add(panel.getComponent(), BorderLayout.SOUTH);
        }
        frame.setSize(900, 600);
        frame.setLocationByPlatform(true);
        frame.setVisible(true);
    }

    private static ComparisonDocument read(DiffSide side) throws IOException {
        return ComparisonDocument.create(Files.readAllBytes(side.getFile().toPath()), null, null, null, side.getLocation());
    }
}
