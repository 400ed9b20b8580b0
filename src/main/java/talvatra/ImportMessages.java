/*
 * Texts of the confirmation dialog that AuthProfileImporter.importProfiles shows before importing
 * from the command line client's configuration area.
 */
package talvatra;

final class ImportMessages {

  public static String title() {
     return "Repository Profiles";
   }

   public static String question() {
     return "Do you want to import settings from the SVN command line client?";
   }

   public static String description() {
     return "No repository authentication settings (Repository Profiles) have been found. " +
         "TalvaTra can import these settings from the SVN runtime configuration area used by the command line client.";
   }

   public static String importButton() {
     return "Import";
   }
}
