/*
 * Supplies the fixed English texts of the relocate dialog; only the title goes through
 * Labels.translate.
 */
package talvatra;

/**
 * Resources for the relocate dialog.
 *
 */

public final class RelocateStrings {
  public static String getTitle() {
    return Labels.translate(getActionName());
  }

	/**
	 * Appends the directory text as given, so "trunk" gives "Relocate Directory trunk".
	 */
	public static String getDirectoryTitle(String s) {
    return "Relocate Directory " + s;
	}

	public static String getDescription() {
    return "Change the project's repository information if the repository is now accessible at a different URL.";
	}

  public static String getActionName() {
    return "Relocate";
  }

	public static String getFromUrlLabel() {
    return "From URL";
	}

	public static String getToUrlLabel() {
    return "To URL";
	}

  /**
   * Same text as getActionName, untranslated.
   */
  public static String getCommandName() {
    return getActionName();
  }

  public static String getUrlPrompt() {
    return "Enter the new repository URL if the repository is now accessible at a different one.";
  }
}
