/*
 * Static source of the labels and descriptions for the refresh and display settings. Most methods
 * return fixed English text. Only getConfigureWatchedUrlsTitle and getSettingsTitle pass their
 * text through Labels.localize.
 */
package talvatra;

public final class SettingsMessages {
  public static String getRefreshLabel() {
    return "Refresh";
  }

  public static String automaticRefresh() {
    return "Refresh automatically";
  }

  public static String refreshAfterLoadingProject() {
    return "Refresh after loading a project";
  }

  public static String refreshAfterChange() {
    return "Refresh after a change in the working copy";
  }

  public static String getDisplayLabel() {
    return "Display";
  }

  public static String getConfigureWatchedUrlsTitle() {
    // This title goes through Labels.localize, unlike its description below.
    return Labels.localize("Configure Watched URLs");
  }

  public static String getConfigureWatchedUrlsDescription() {
    return "Configure what repository URLs should be watched.";
  }

  public static String getSettingsTitle() {
    // This is the second of the two titles that go through Labels.localize; every other method
    // here returns its text unchanged.
    return Labels.localize("Settings");
  }

  public static String getSettingsDescription() {
    return "Change the view settings.";
  }

  public static String getRefreshAfterProjectLoadLabel() {
    return "Refresh after loading project";
  }

  public static String getRefreshAfterCommandLabel() {
    return "Refresh after a command changed the working copy";
  }

  public static String getRepeatedRefreshLabel() {
    // The interval mentioned in this label is not defined here; the text only points the user to
    // the Preferences.
    return "Repeatedly refresh transactions (using interval specified in the Preferences)";
  }

  public static String getAdditionalWatchedUrlsDescription() {
    // The trailing space before the concatenation keeps the two sentences apart in the joined
    // string.
    return "Beside the automatically watched repository of the project root you can specify additional repository URLs to watch. " +
           "For example, it could be useful to watch repository URLs of externals.";
  }

  public static String getShowBranchesAndTagsLabel() {
    return "Show Branches and Tags";
  }

  public static String getShowBranchesAndTagsDescription() {
    return "Show also transactions from branches and from tag creation.";
  }

  public static String getShowAdditionalWatchedUrlsLabel() {
    return "Show Additional Watched URLs";
  }

  public static String getShowAdditionalWatchedUrlsDescription() {
    return "Show also transactions from additionally watched repository URLs.";
  }
}
