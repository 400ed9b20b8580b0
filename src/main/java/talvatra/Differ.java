/*
 * Diffs the part of a DiffSequence that lies between the heuristic's common prefix and suffix. A
 * greedy forward search finds the shortest edit path, and the recorded search states are then
 * walked back to recover the matched lines. The gaps between matches become DiffBlocks. Any
 * RuntimeException raised on the way, including one from linesMatch, is wrapped in a
 * DiffException.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Computes the changed blocks between the two sides of a line sequence with a shortest edit
 * script (Myers' algorithm) over the part the heuristic leaves open.
 */
final class Differ {
    private final DiffSequence sequence;
    private final DiffHeuristic heuristic;

    Differ(DiffSequence sequence, DiffHeuristic heuristic) {
        this.sequence = sequence;
        this.heuristic = heuristic;
    }

    /**
     * The changed blocks in the order of both sides.
     */
    List diff() throws DiffException {
        try {
            // The prefix is shared by both sides, so one offset starts both ranges. The suffix is
            // cut from the end of each side.
            int offset = heuristic.getPrefix();
            int oldEnd = sequence.oldSize() - heuristic.getSuffix();
            int newEnd = sequence.newSize() - heuristic.getSuffix();
            return blocks(offset, oldEnd, offset, newEnd);
        } catch (RuntimeException e) {
            throw new DiffException(e);
        }
    }

    private List blocks(int oldStart, int oldEnd, int newStart, int newEnd) {
        int n = oldEnd - oldStart;
        int m = newEnd - newStart;
        List<DiffBlock> blocks = new ArrayList<DiffBlock>();
        // If both sides are empty, there are no blocks. If only one is, a single block is a pure
        // insert or delete; for example, 0 old and 3 new lines at offset 5 give DiffBlock(5, 0, 5,
        // 3).
        if (n == 0 && m == 0) {
            return blocks;
        }
        if (n == 0 || m == 0) {
            blocks.add(new DiffBlock(oldStart, n, newStart, m));
            return blocks;
        }
        int max = n + m;
        // For each diagonal k = x - y, v holds the furthest old index reached, shifted by max so
        // that negative k fits. The extra slot keeps the read at k + 1 in range when k equals max.
        int[] v = new int[2 * max + 2];
        List<int[]> trace = new ArrayList<int[]>();
        int finalD = -1;
        for (int d = 0; d <= max && finalD < 0; d++) {
            // A copy of v is stored before each round, so the backtrack can see the state that
            // step d started from.
            trace.add(v.clone());
            for (int k = -d; k <= d; k += 2) {
                int x;
                // The step goes down, an inserted line keeping x from diagonal k + 1, at the lower
                // edge or when k + 1 got further. Otherwise it goes right, a deleted line from k -
                // 1. Then the run of matching lines is followed diagonally.
                if (k == -d || (k != d && v[max + k - 1] < v[max + k + 1])) {
                    x = v[max + k + 1];
                } else {
                    x = v[max + k - 1] + 1;
                }
                int y = x - k;
                while (x < n && y < m && sequence.linesMatch(oldStart + x, newStart + y)) {
                    x++;
                    y++;
                }
                v[max + k] = x;
                // The first d that reaches (n, m) is the smallest total of deleted plus inserted
                // lines.
                if (x >= n && y >= m) {
                    finalD = d;
                    break;
                }
            }
        }
        // Walks the trace back from the end, collecting the matched runs as anchors.
        List<int[]> matches = new ArrayList<int[]>();
        int x = n;
        int y = m;
        // For each step, the same rule picks the diagonal it came from. The diagonal run between
        // that point and the current one is recorded as matches, last first.
        for (int d = finalD; d > 0; d--) {
            int[] previous = trace.get(d);
            int k = x - y;
            int previousK = (k == -d || (k != d && previous[max + k - 1] < previous[max + k + 1])) ? k + 1 : k - 1;
            int previousX = previous[max + previousK];
            int previousY = previousX - previousK;
            while (x > previousX && y > previousY) {
                x--;
                y--;
                matches.add(new int[] {x, y});
            }
            x = previousX;
            y = previousY;
        }
        // What is left reaches back to (0, 0) and is the run of matches that round 0 followed.
        while (x > 0 && y > 0) {
            x--;
            y--;
            matches.add(new int[] {x, y});
        }
        // The matches are put into ascending order. Each gap before a match, and the one after the
        // last, becomes a block. For example, old A B C against new A X C matches (0,0) and (2,2)
        // and yields the block (1, 1, 1, 1) plus the offsets.
        Collections.reverse(matches);
        int oldPos = 0;
        int newPos = 0;
        for (int[] match : matches) {
            if (match[0] > oldPos || match[1] > newPos) {
                blocks.add(new DiffBlock(oldStart + oldPos, match[0] - oldPos, newStart + newPos, match[1] - newPos));
            }
            oldPos = match[0] + 1;
            newPos = match[1] + 1;
        }
        if (oldPos < n || newPos < m) {
            blocks.add(new DiffBlock(oldStart + oldPos, n - oldPos, newStart + newPos, m - newPos));
        }
        return blocks;
    }
}
