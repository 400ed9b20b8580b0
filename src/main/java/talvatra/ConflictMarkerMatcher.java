/*
 * Recognizes the three kinds of text-conflict marker lines by prefix or suffix checks and keeps no
 * state.
 */
package talvatra;

public final class ConflictMarkerMatcher implements MarkerMatcher {

    public boolean isStartMarker(final String line) {
        final String startMarkStr = "<<<<<<< ";

        return line.startsWith(startMarkStr);
    }

    public boolean isSeparatorMarker(final String line) {
        // Only the end of the line is checked, so text before the seven equals signs is accepted.
        return line.endsWith("=======");
    }

    public boolean isEndMarker(final String line) {
        // The line is split at its last space; a line without any space is never an end marker.
        final int delim = line.lastIndexOf(" ");
        if (delim == -1) {
            return false;
        }
        final String left = line.substring(0, delim);
        final String longMarkStr = ">>>>>>>";
        if (left.startsWith(longMarkStr)) {
            return true;
        }
        final String shortMarkStr = ">>>>>>>";
        if (!left.endsWith(shortMarkStr)) {
            return false;
        }
        // After the marker, the accepted labels are .mine, .working, a .merge- prefix, or .r
        // followed by a number parseable as a long; e.g. "x>>>>>>> .r12" passes and "x>>>>>>>
        // .rHEAD" fails.
        final String right = line.substring(delim + 1).trim();
        if (right.equals(".mine") || right.equals(".working") || right.startsWith(".merge-")) {
            return true;
        }
        final String commitPrefix = ".r";
        if (!right.startsWith(commitPrefix)) {
            return false;
        }
        try {
            Long.parseLong(right.substring(commitPrefix.length()));
            return true;
        }
        catch (NumberFormatException e) {
            return false;
        }
    }

}
