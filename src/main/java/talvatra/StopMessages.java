/*
 * Fixed English texts for the stop command and the exit confirmation.
 */
package talvatra;

public final class StopMessages {
	public static String getStopLabel() {
		return "Stop";
	}

	public static String getStopTooltip() {
		return "Stop the current command.";
	}

	public static String getExitQuestion(boolean exit) {
		// For example, true gives "Do you really want to exit now?".
		String what = exit ? "exit" : "close";
		return "Do you really want to " + what + " now?";
	}

	public static String getBackgroundWarning() {
		return "Currently running background processes will be stopped!";
	}
}
