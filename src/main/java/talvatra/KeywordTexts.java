/*
 * Static source of the English strings used by the keyword substitution action, dialog and field
 * labels. The menu name goes through Labels.toMenuLabel, and the rest are returned as literals.
 */
package talvatra;

public final class KeywordTexts {

  public static String keywordSubstitutionName() {
    return Labels.toMenuLabel("Keyword Substitution");
  }

  public static String selectKeywordsDescription() {
    return "Select the keywords to be substituted.";
  }

  // for KeywordSettingsDialog
  public static String changeKeywordSubstitutionName() {
    return "Change Keyword Substitution";
  }

  /**
   * Same text as changeKeywordSubstitutionName; the dialog uses this one for its title and the
   * other for its OK button.
   */
  public static String changeKeywordSubstitutionTitle() {
    return "Change Keyword Substitution";
  }

  public static String keywordOptionDescription() {
    return "Select the keyword substitution option to set or reset.";
  }

  public static String dateKeywordLabel() {
    return "Date";
  }

  public static String revisionKeywordLabel() {
    return "Revision";
  }

  public static String authorKeywordLabel() {
    return "Author";
  }

  public static String urlKeywordLabel() {
    return "URL";
  }

  public static String idKeywordLabel() {
    return "ID";
  }

  public static String headerKeywordLabel() {
    return "Header";
  }
}
