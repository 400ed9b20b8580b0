/*
 * Shows a file compare in a new dialog over the parent window, on the event thread. Without a
 * renderer it builds the text compare. Both sides are split into lines and put into read-only
 * monospaced text areas. They are then diffed line by line, and each differing block is
 * highlighted: its old lines on the left in the REMOVED colour, its new lines on the right in the
 * ADDED colour. Each list line is written with exactly one newline, so list indices match
 * text-area lines, which the highlighting relies on.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * The file compare window: both sides next to each other, the lines that differ marked (removed
 * lines on the left, added lines on the right). Content that is not text is shown by the
 * renderer given for it.
 */
final class CompareWindow implements DiffService {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.compare");
    private static final Color REMOVED = new Color(255, 220, 220);
    private static final Color ADDED = new Color(220, 255, 220);

    public void showComparison(ComparisonInfo info, ComparisonDocument left, ComparisonDocument right, Renderer renderer,
                               ParentWindow parent) {
        // Expects the event thread because Swing components are built here; CompareSessionBase and
        // CompareLauncher's done both call it from there.
        Initializer.assertEventThread();
        JDialog window = new JDialog(parent.getWindow(), info.getTitle());
        JComponent content;
        if (renderer != null) {
            content = renderer.render(new RenderRequest(info, left, right), window.getContentPane());
        } else {
            content = createTextCompare(info, left, right);
        }
        window.getContentPane().add(content, BorderLayout.CENTER);
        window.setSize(1000, 700);
        window.setLocationRelativeTo(parent.getWindow());
        window.setVisible(true);
    }

    static JComponent createTextCompare(ComparisonInfo info, ComparisonDocument left, ComparisonDocument right) {
        List leftLines = linesOf(left);
        List rightLines = linesOf(right);
        JTextArea leftText = createText(leftLines);
        JTextArea rightText = createText(rightLines);
        // If the diff fails, only a warning is logged and both sides are still shown without
        // marks, since the exception comes from diff before any block is marked.
        try {
            for (Iterator it = diff(leftLines, rightLines).iterator(); it.hasNext();) {
                DiffBlock block = (DiffBlock) it.next();
                mark(leftText, block.oldStart(), block.oldLength(), REMOVED);
                mark(rightText, block.newStart(), block.newLength(), ADDED);
            }
        } catch (DiffException e) {
            LOG.warn("Comparing " + info.getTitle() + " failed: " + e.getMessage());
        }
        JPanel panel = new JPanel(new GridLayout(1, 2, 4, 0));
        panel.add(createSide(info.getLeftTitle(), info.getLeftDetail(), leftText));
        panel.add(createSide(info.getRightTitle(), info.getRightDetail(), rightText));
        return panel;
    }

    private static JComponent createSide(String title, String detail, JTextArea text) {
        JPanel side = new JPanel(new BorderLayout());
        JLabel label = new JLabel(detail != null ? title + " - " + detail : title);
        label.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
        side.add(label, BorderLayout.NORTH);
        side.add(new JScrollPane(text), BorderLayout.CENTER);
        return side;
    }

    private static JTextArea createText(List lines) {
        StringBuilder text = new StringBuilder();
        for (Iterator it = lines.iterator(); it.hasNext();) {
            // One newline follows every line, so list index i is text-area line i, and the area
            // has one more, empty, line than the list.
            text.append((String) it.next()).append('\n');
        }
        JTextArea area = new JTextArea(text.toString());
        area.setEditable(false);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        return area;
    }

    /**
     * The lines of a side; a side that does not exist has none.
     */
    private static List linesOf(ComparisonDocument document) {
        List lines = new ArrayList();
        // A missing side, such as the base of an added file, gives no lines and an empty text
        // area.
        if (document == null || document.getContent() == null) {
            return lines;
        }
        String text = new String(document.getContent(), document.getCharset());
        // The -1 limit keeps trailing empty strings, and the one after a final line end is
        // dropped: "a\nb\n" splits to a, b and "" and yields two lines, while "" yields none.
        String[] split = text.split("\r\n|\r|\n", -1);
        int count = split.length > 0 && split[split.length - 1].length() == 0 ? split.length - 1 : split.length;
        for (int i = 0; i < count; i++) {
            lines.add(split[i]);
        }
        return lines;
    }

    private static List diff(final List oldLines, final List newLines) throws DiffException {
        DiffSequence sequence = new DiffSequence() {
            public int oldSize() {
                return oldLines.size();
            }

            public int newSize() {
                return newLines.size();
            }

            public boolean linesMatch(int oldIndex, int newIndex) {
                // Lines match only when exactly equal; split has already removed line ends, but
                // whitespace still counts.
                return oldLines.get(oldIndex).equals(newLines.get(newIndex));
            }
        };
        return new Differ(sequence, new DiffHeuristic(sequence)).diff();
    }

    private static void mark(JTextArea text, int start, int length, Color color) {
        // A block with no lines on this side, such as a pure insertion seen from the left, marks
        // nothing here.
        if (length == 0) {
            return;
        }
        Highlighter.HighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(color);
        try {
            int from = text.getLineStartOffset(start);
            int to = text.getLineEndOffset(Math.min(start + length, text.getLineCount()) - 1);
            text.getHighlighter().addHighlight(from, to, painter);
        } catch (BadLocationException e) {
            // A position outside the text is only logged at debug level, and the other blocks are
            // still marked.
            LOG.debug("Line " + start + " is outside the text: " + e.getMessage());
        }
    }
}
