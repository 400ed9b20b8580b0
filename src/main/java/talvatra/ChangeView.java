/*
 * Turns a Comparison into diff text once, in the constructor, and shows it in a read-only
 * monospaced text area inside a scroll pane that callers place through getComponent. Binary or
 * equal comparisons become a single sentence. Otherwise the differences are grouped into hunks,
 * each with three lines of context around it. After construction, goToLine and find only move the
 * caret or the selection. find keeps its position in searchFrom between calls, so repeated
 * searches step through the matches.
 */
package talvatra;

import java.awt.Font;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * The changes of one file of a change report, as unified diff text: unchanged lines start with a
 * blank, removed lines with "-", added lines with "+". Binary files only say whether they differ.
 */
final class ChangeView {
    /**
     * Two changes whose left ranges lie at most twice this many lines apart share one hunk.
     */
    private static final int CONTEXT = 3;

    private final JTextArea text = new JTextArea();
    private final JScrollPane scrollPane = new JScrollPane(text);
    /**
     * Offset just past the last match that find selected; it starts at 0, the top.
     */
    private int searchFrom;

    ChangeView(Comparison comparison) {
        text.setEditable(false);
        // Keeps the current font size but switches to a monospaced family, so the diff prefixes
        // and text line up in columns.
        text.setFont(new Font(Font.MONOSPACED, Font.PLAIN, text.getFont().getSize()));
        text.setText(format(comparison));
        // Puts the caret at the top, so the view opens at the first line.
        text.setCaretPosition(0);
    }

    JComponent getComponent() {
        return scrollPane;
    }

    int getLineCount() {
        return text.getLineCount();
    }

    /**
     * Moves the caret to the start of the line (1 for the first) and shows it.
     */
    void goToLine(int line) {
        try {
            // Clamps the line into 1 to the line count before turning it into a 0-based index. Any
            // value of 0 or less goes to the first line, and anything past the end goes to the
            // last line.
            int offset = text.getLineStartOffset(Math.max(0, Math.min(line, getLineCount()) - 1));
            text.setCaretPosition(offset);
            text.scrollRectToVisible(text.modelToView2D(offset).getBounds());
            text.requestFocusInWindow();
        } catch (BadLocationException e) {
            throw new ConsistencyException(e);
        }
    }

    /**
     * Selects the next occurrence of the text after the last one found, starting over at the top;
     * false when the text does not occur.
     */
    boolean find(String pattern) {
        String content = text.getText().toLowerCase();
        String wanted = pattern.toLowerCase();
        int index = content.indexOf(wanted, searchFrom);
        if (index < 0) {
            index = content.indexOf(wanted);
        }
        if (index < 0) {
            return false;
        }
        // The next call starts right after this match. An empty pattern matches where the search
        // starts and selects nothing.
        searchFrom = index + wanted.length();
        text.select(index, searchFrom);
        text.requestFocusInWindow();
        return true;
    }

    private static String format(Comparison comparison) {
        if (!comparison.isText()) {
            return comparison.isEqual() ? "The binary files are equal." : "The binary files differ.";
        }
        if (comparison.isEqual()) {
            return "The files are equal.";
        }
        List<String> left = comparison.getLeftLines();
        List<String> right = comparison.getRightLines();
        StringBuilder result = new StringBuilder();
        List<Comparison.Difference> differences = comparison.getDifferences();
        for (int first = 0; first < differences.size(); ) {
            int last = first;
            while (last + 1 < differences.size()
                    && differences.get(last + 1).leftStart - differences.get(last).leftEnd <= 2 * CONTEXT) {
                last++;
            }
            Comparison.Difference difference = differences.get(first);
            int from = Math.max(0, difference.leftStart - CONTEXT);
            int to = Math.min(left.size(), differences.get(last).leftEnd + CONTEXT);
            // Moves the right side's first line back by as many context lines as the left side.
            // For example, leftStart 10, from 7 and rightStart 11 give rightFrom 8, and the header
            // reads "-8,... +9".
            int rightFrom = difference.rightStart - (difference.leftStart - from);
            result.append("@@ -").append(from + 1).append(',').append(to - from)
                  .append(" +").append(rightFrom + 1).append(" @@\n");
            int shown = from;
            for (int d = first; d <= last; d++) {
                difference = differences.get(d);
                for (int i = shown; i < difference.leftStart; i++) {
                    result.append(' ').append(left.get(i)).append('\n');
                }
                for (int i = difference.leftStart; i < difference.leftEnd; i++) {
                    result.append('-').append(left.get(i)).append('\n');
                }
                for (int i = difference.rightStart; i < difference.rightEnd; i++) {
                    result.append('+').append(right.get(i)).append('\n');
                }
                shown = difference.leftEnd;
            }
            for (int i = shown; i < to; i++) {
                result.append(' ').append(left.get(i)).append('\n');
            }
            first = last + 1;
        }
        return result.toString();
    }
}
