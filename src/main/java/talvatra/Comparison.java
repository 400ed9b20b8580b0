/*
 * Compares two file contents and keeps the result. Contents are compared as text when forced to,
 * or when neither has a NUL byte in its first 8192 bytes; otherwise only byte equality is
 * recorded. Text is split into lines that keep their line ends, and the lines are diffed by keys
 * shaped by the flags. The diff trims the common head and tail, fills a longest-common-subsequence
 * table over the rest, and walks that table to collect the blocks where the sides differ.
 */
package talvatra;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The result of comparing the two sides of a file: whether they are compared as text, their
 * lines, and the blocks of lines that differ.
 */
final class Comparison {
    /** Above this many line pairs the differing middle part is one block. */
    private static final long MAX_CELLS = 4000000L;

    /** A block of lines that differ: [leftStart, leftEnd) against [rightStart, rightEnd). */
    static final class Difference {
        /**
         * Bounds are half-open line indices into the left and right line lists.
         */
        final int leftStart;
        final int leftEnd;
        final int rightStart;
        final int rightEnd;

        Difference(int leftStart, int leftEnd, int rightStart, int rightEnd) {
            this.leftStart = leftStart;
            this.leftEnd = leftEnd;
            this.rightStart = rightStart;
            this.rightEnd = rightEnd;
        }

        @Override
        public String toString() {
            return leftStart + "-" + leftEnd + "/" + rightStart + "-" + rightEnd;
        }
    }

    private final Resolution leftSpec;
    private final Resolution rightSpec;
    private final boolean text;
    private final boolean equal;
    private final List<String> leftLines;
    private final List<String> rightLines;
    private final List<Difference> differences;

    private Comparison(Resolution leftSpec, Resolution rightSpec, boolean text, boolean equal, List<String> leftLines,
                       List<String> rightLines, List<Difference> differences) {
        this.leftSpec = leftSpec;
        this.rightSpec = rightSpec;
        this.text = text;
        this.equal = equal;
        this.leftLines = leftLines;
        this.rightLines = rightLines;
        this.differences = differences;
    }

    /**
     * Compares the contents (null for a side that does not exist). They are compared as text when
     * forceText says so or, when it is null, when neither holds a NUL byte.
     */
    static Comparison create(Resolution leftSpec, Resolution rightSpec, byte[] left, byte[] right, Boolean forceText,
                             CompareFlags flags, ParentWindow window) {
        // A missing side is compared as empty, so it cannot be told apart from an empty file.
        byte[] l = left != null ? left : new byte[0];
        byte[] r = right != null ? right : new byte[0];
        boolean text = forceText != null ? forceText.booleanValue() : !isBinary(l) && !isBinary(r);
        if (!text) {
            // Binary contents get no lines; when they are unequal, a single (0, 0, 0, 0) block
            // stands for the difference.
            boolean equal = Arrays.equals(l, r);
            return new Comparison(leftSpec, rightSpec, false, equal, Collections.<String>emptyList(), Collections.<String>emptyList(),
                    equal ? Collections.<Difference>emptyList() : Collections.singletonList(new Difference(0, 0, 0, 0)));
        }
        // Both sides are decoded with the platform's default charset.
        List<String> leftLines = lines(new String(l, Charset.defaultCharset()));
        List<String> rightLines = lines(new String(r, Charset.defaultCharset()));
        List<Difference> differences = diff(leftLines, rightLines, flags);
        // Equal means no block was found under the flags, so sides that differ only in ignored
        // whitespace or line ends count as equal.
        return new Comparison(leftSpec, rightSpec, true, differences.isEmpty(), leftLines, rightLines, differences);
    }

    private static boolean isBinary(byte[] content) {
        // Only the first 8192 bytes are scanned; a NUL byte further on does not make the content
        // binary.
        int n = Math.min(content.length, 8192);
        for (int i = 0; i < n; i++) {
            if (content[i] == 0) {
                return true;
            }
        }
        return false;
    }

    /** The lines with their line ends. */
    private static List<String> lines(String text) {
        List<String> lines = new ArrayList<String>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A line ends at LF or at a CR not followed by LF, so CRLF stays one line end:
            // "a\r\nb\rc" gives "a\r\n", "b\r" and "c".
            if (c == '\n' || (c == '\r' && (i + 1 == text.length() || text.charAt(i + 1) != '\n'))) {
                lines.add(text.substring(start, i + 1));
                start = i + 1;
            }
        }
        if (start < text.length()) {
            lines.add(text.substring(start));
        }
        return lines;
    }

    private static String key(String line, CompareFlags flags) {
        String result = line;
        if (flags.isSet(CompareFlags.IGNORE_EOL)) {
            int end = result.length();
            while (end > 0 && (result.charAt(end - 1) == '\n' || result.charAt(end - 1) == '\r')) {
                end--;
            }
            result = result.substring(0, end);
        }
        if (flags.isSet(CompareFlags.IGNORE_WHITESPACE)) {
            // Removes every whitespace run rather than just its amount, so "a b" and "ab" match;
            // \s also matches CR and LF, so with this flag line ends stop counting too.
            result = result.replaceAll("\\s+", "");
        }
        return result;
    }

    private static List<Difference> diff(List<String> leftLines, List<String> rightLines, CompareFlags flags) {
        String[] a = new String[leftLines.size()];
        String[] b = new String[rightLines.size()];
        for (int i = 0; i < a.length; i++) {
            a[i] = key(leftLines.get(i), flags);
        }
        for (int i = 0; i < b.length; i++) {
            b[i] = key(rightLines.get(i), flags);
        }
        int start = 0;
        while (start < a.length && start < b.length && a[start].equals(b[start])) {
            start++;
        }
        int endA = a.length;
        int endB = b.length;
        // The tail scan stops at start, so head and tail never overlap: for x, y against x, y, y
        // the head takes both left lines and the middle is n = 0, m = 1.
        while (endA > start && endB > start && a[endA - 1].equals(b[endB - 1])) {
            endA--;
            endB--;
        }
        List<Difference> result = new ArrayList<Difference>();
        int n = endA - start;
        int m = endB - start;
        if (n == 0 && m == 0) {
            return result;
        }
        // An empty middle on one side, or more than MAX_CELLS line pairs, gives one block over the
        // whole middle without the table; the long cast keeps n * m from overflowing int.
        if ((long) n * m > MAX_CELLS || n == 0 || m == 0) {
            result.add(new Difference(start, endA, start, endB));
            return result;
        }
        // lcs[i][j]: length of the longest common subsequence of a[start+i..endA) and b[start+j..endB)
        int[][] lcs = new int[n + 1][m + 1];
        // Filled from the last lines backwards, so lcs[i + 1][*] and lcs[*][j + 1] are ready when
        // lcs[i][j] is computed; row n and column m stay 0.
        for (int i = n - 1; i >= 0; i--) {
            for (int j = m - 1; j >= 0; j--) {
                lcs[i][j] = a[start + i].equals(b[start + j]) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
            }
        }
        int i = 0;
        int j = 0;
        int blockI = -1;
        int blockJ = -1;
        while (i < n || j < m) {
            // A matching pair closes any open block; a mismatch opens a block at the current i and
            // j if none is open.
            if (i < n && j < m && a[start + i].equals(b[start + j])) {
                if (blockI >= 0) {
                    result.add(new Difference(start + blockI, start + i, start + blockJ, start + j));
                    blockI = -1;
                }
                i++;
                j++;
                continue;
            }
            if (blockI < 0) {
                blockI = i;
                blockJ = j;
            }
            // Steps past a left line when that keeps a common subsequence at least as long, so
            // ties favour the left side; otherwise it steps past a right line, and once the right
            // side is used up only left lines remain. For x, p, y against x, q, r, y, the head and
            // tail take x and y, and the walk yields the one block 1-2/1-3.
            if (j >= m || (i < n && lcs[i + 1][j] >= lcs[i][j + 1])) {
                i++;
            } else {
                j++;
            }
        }
        // A block still open when both sides run out ends at the end of the middle.
        if (blockI >= 0) {
            result.add(new Difference(start + blockI, start + n, start + blockJ, start + m));
        }
        return result;
    }

    Resolution getLeftSpec() {
        return leftSpec;
    }

    Resolution getRightSpec() {
        return rightSpec;
    }

    boolean isText() {
        return text;
    }

    boolean isEqual() {
        return equal;
    }

    List<String> getLeftLines() {
        return leftLines;
    }

    List<String> getRightLines() {
        return rightLines;
    }

    /**
     * Empty exactly when isEqual is true, for text and binary comparisons alike.
     */
    List<Difference> getDifferences() {
        return differences;
    }
}
