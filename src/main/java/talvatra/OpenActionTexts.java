/*
 * Fixed English texts for open, reveal and file-limit prompts; two of them build sentences from a
 * count and an action name.
 */
package talvatra;

public final class OpenActionTexts {
   public static String openLabel() {
      return "Open";
   }

   public static String openDescription() {
      return "Open the selected file or directory.";
   }

   public static String openFailedMessage() {
      return "Could not open the directory.";
   }

   public static String openDisabledMessage() {
      return "The external command to open a directory is not configured. You can configure it in the preferences.";
   }

   public static String confirmOpenMessage(int count, String action) {
      // Example: count 12 and action "Open" give "Do you really want to open 12 files at once?".
      return "Do you really want to " + action.toLowerCase() + " " + count + " files at once?";
   }

   public static String limitWarningMessage(int limit, String action) {
      // Example: limit 10 and action "Compare" give "...try to compare more than 10 files at
      // once...".
      return "This warning occurs when you try to " + action.toLowerCase() + " more than " + limit + " files at once. You can change this limit in the Preferences.";
   }

   public static String limitLabel() {
      return "Don't open or compare more than";
   }

   public static String filesAtOnceLabel() {
      return "files at once";
   }

   public static String openActionName() {
      return "Open";
   }

   public static String revealActionName() {
      // Same text as revealLabel.
      return revealLabel();
   }

   public static String revealDescription() {
      return "Reveal the selected file or directory in the Finder.";
   }

   public static String revealLabel() {
      return "Reveal in Finder";
   }
}
