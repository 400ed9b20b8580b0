package talvatra;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * A window that shows two texts side by side, left the old and right the new one, each with its
 * title. Both sides scroll together.
 */
public final class DiffView {
    private final JFrame frame;

    public DiffView(DiffTitles titles, DiffSide left, DiffSide right) throws IOException {
        frame = new JFrame(titles.getActiveTitle());
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        JScrollPane leftPane = createSide(read(left.getFile()));
        JScrollPane rightPane = createSide(read(right.getFile()));
        rightPane.getVerticalScrollBar().setModel(leftPane.getVerticalScrollBar().getModel());
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, titled(titles.getLeftTitle(), leftPane),
                titled(titles.getRightTitle(), rightPane));
        split.setResizeWeight(0.5);
        frame.getContentPane().add(split, BorderLayout.CENTER);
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

    private static JPanel titled(String title, JScrollPane content) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JLabel(title), BorderLayout.NORTH);
        panel.add(content, BorderLayout.CENTER);
        return panel;
    }

    private static JScrollPane createSide(String text) {
        JTextArea area = new JTextArea(text);
        area.setEditable(false);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, area.getFont().getSize()));
        area.setCaretPosition(0);
        return new JScrollPane(area);
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
    }
}
