/*
 * Supplies fixed texts for the conflict solver; formatTitle puts the display text in brackets,
 * e.g. "a.txt" gives "[a.txt] - Conflict Solver".
 */
package talvatra;

import java.text.MessageFormat;

public final class ConflictSolverInfo {

    public static String getTitle() {
        return "Conflict Solver";
    }

    public static String getDescription() {
        return "Allows to visually resolve conflicts in conflict files after an update or merge command.";
    }

    public static String formatTitle(final String displayText) {
        return MessageFormat.format("[{0}] - Conflict Solver", displayText);
    }

}
