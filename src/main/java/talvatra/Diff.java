/*
 * Computes the line differences between two line lists. It first trims the equal lines at both
 * ends. It then reports the whole changed middle as one Change, or, when the middle's comparison
 * table fits the DiffBuffer, finds the longest common subsequence of the middle and reports the
 * runs outside it. create drives the work and compare fills the change list. The resulting Diff
 * keeps both line lists, their sources and an unmodifiable list of changes in base order.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The line differences between a base and a head text: blocks of base lines replaced by head
 * lines, in order.
 */
public final class Diff {
    private final List<String> baseLines;
    private final List<String> headLines;
    private final FileSource baseSource;
    private final FileSource headSource;
    private final List<Change> changes;

    private Diff(List<String> baseLines, List<String> headLines, FileSource baseSource, FileSource headSource, List<Change> changes) {
        this.baseLines = baseLines;
        this.headLines = headLines;
        this.baseSource = baseSource;
        this.headSource = headSource;
        this.changes = changes;
    }

    /**
     * Compares the two texts line by line.
     *
     * @throws ProgressHelper when the monitor reports a cancel
     */
    public static Diff create(List<String> baseLines, List<String> headLines, FileSource baseSource, FileSource headSource,
                              DiffBuffer buffer, CancelMonitor monitor) {
        int start = 0;
        int baseEnd = baseLines.size();
        int headEnd = headLines.size();
        // Skips the common prefix; start stops at the first index where the sides differ or one
        // side runs out.
        while (start < baseEnd && start < headEnd && baseLines.get(start).equals(headLines.get(start))) {
            start++;
        }
        // Testing against start keeps the suffix from overlapping the prefix: base [a, a] and head
        // [a] give start 1, baseEnd 2, headEnd 1, so one Change(1, 1, 1, 0).
        while (baseEnd > start && headEnd > start && baseLines.get(baseEnd - 1).equals(headLines.get(headEnd - 1))) {
            baseEnd--;
            headEnd--;
        }
        List<Change> changes = new ArrayList<Change>();
        int baseCount = baseEnd - start;
        int headCount = headEnd - start;
        if (baseCount > 0 || headCount > 0) {
            // The long cast keeps the product from overflowing int. Pure insertions or deletions,
            // and middles whose table of (baseCount+1)*(headCount+1) cells would exceed the
            // buffer, become a single block over the whole middle.
            if (baseCount == 0 || headCount == 0 || (long) (baseCount + 1) * (headCount + 1) > buffer.getSize()) {
                changes.add(new Change(start, baseCount, start, headCount));
            } else {
                compare(baseLines, headLines, start, baseEnd, headEnd, changes, monitor);
            }
        }
        return new Diff(baseLines, headLines, baseSource, headSource, Collections.unmodifiableList(changes));
    }

    /**
     * Longest common subsequence of the middle parts; the lines outside it form the changes.
     */
    private static void compare(List<String> base, List<String> head, int start, int baseEnd, int headEnd,
                                List<Change> changes, CancelMonitor monitor) {
        // n and m are the middle lengths; all indices in this method are relative to start until a
        // Change is built.
        int n = baseEnd - start;
        int m = headEnd - start;
        int[][] common = new int[n + 1][m + 1];
        // common[i][j] is the longest common subsequence length of the base middle from i and the
        // head middle from j. It is filled bottom-up so row i+1 and column j+1 are ready, and the
        // extra row and column stay 0. Cancellation is checked once per base row.
        for (int i = n - 1; i >= 0; i--) {
            ProgressHelper.checkCancelled(monitor);
            for (int j = m - 1; j >= 0; j--) {
                common[i][j] = base.get(start + i).equals(head.get(start + j))
                        ? common[i + 1][j + 1] + 1 : Math.max(common[i + 1][j], common[i][j + 1]);
            }
        }
        int i = 0;
        int j = 0;
        // blockBase and blockHead mark where the open changed block began; -1 means no block is
        // open.
        int blockBase = -1;
        int blockHead = -1;
        while (i < n || j < m) {
            // A matching pair closes any open block, with lengths running from the block start up
            // to the current i and j.
            if (i < n && j < m && base.get(start + i).equals(head.get(start + j))) {
                if (blockBase >= 0) {
                    changes.add(new Change(start + blockBase, i - blockBase, start + blockHead, j - blockHead));
                    blockBase = -1;
                }
                i++;
                j++;
                continue;
            }
            if (blockBase < 0) {
                blockBase = i;
                blockHead = j;
            }
            // Prefer skipping a head line when that keeps at least as long a common subsequence
            // ahead. Example: middles [b] and [x] give common all 0, so j advances to 1, then i to
            // 1, closing as Change(start, 1, start, 1).
            if (j < m && (i == n || common[i][j + 1] >= common[i + 1][j])) {
                j++;
            } else {
                i++;
            }
        }
        // Lines still open at the end form the last block, reaching n and m.
        if (blockBase >= 0) {
            changes.add(new Change(start + blockBase, n - blockBase, start + blockHead, m - blockHead));
        }
    }

    public List<String> getBaseLines() {
        return baseLines;
    }

    public List<String> getHeadLines() {
        return headLines;
    }

    public FileSource getBaseSource() {
        return baseSource;
    }

    public FileSource getHeadSource() {
        return headSource;
    }

    public List<Change> getChanges() {
        return changes;
    }

    /**
     * No change remains only when the two line lists are equal, since any differing middle yields
     * at least one block.
     */
    public boolean isEmpty() {
        return changes.isEmpty();
    }

    /**
     * Base lines [baseStart, baseStart + baseLength) replaced by head lines
     * [headStart, headStart + headLength); a length of 0 is a pure insertion or deletion.
     */
    public static final class Change {
        /**
         * Start fields are indices into the full line lists, because start is added to every block
         * offset.
         */
        private final int baseStart;
        private final int baseLength;
        private final int headStart;
        private final int headLength;

        Change(int baseStart, int baseLength, int headStart, int headLength) {
            this.baseStart = baseStart;
            this.baseLength = baseLength;
            this.headStart = headStart;
            this.headLength = headLength;
        }

        public int getBaseStart() {
            return baseStart;
        }

        public int getBaseLength() {
            return baseLength;
        }

        public int getHeadStart() {
            return headStart;
        }

        public int getHeadLength() {
            return headLength;
        }
    }
}
