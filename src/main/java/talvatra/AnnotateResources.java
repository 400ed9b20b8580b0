/*
 * Fixed English texts for the annotate feature: dialog and action captions, the range hint,
 * revision navigation titles and descriptions, option labels and the change-view actions. Only
 * getTitle, formatTitle and the two blame option getters do more than return a literal or
 * getName().
 */
package talvatra;

import java.text.MessageFormat;

public final class AnnotateResources {

  /**
   * Passes the plain name through Labels.label, while getLabel returns the same name unchanged.
   */
  public static String getTitle() {
    return Labels.label(getName());
  }


  public static String getLabel() {
    return getName();
  }


  public static String getDescription() {
    return "Show an annotated view of the selected file.";
  }


  /**
   * MessageFormat fills {0} with the URL, so formatTitle("trunk/a.txt") gives "[trunk/a.txt] -
   * Annotated View". The URL is an argument, not part of the pattern.
   */
  public static String formatTitle(final String url) {
    return MessageFormat.format("[{0}] - Annotated View", url);
  }


  public static String getName() {
    return "Annotate";
  }


  public static String getActionText() {
    return "Show annotated view";
  }


  public static String getRangeHint() {
    return "Select how far back in the past the annotate shall reach.";
  }


  public static String getEmptyMessage() {
    return "File is empty - nothing to display.";
  }


  public static String getRevisionLabel() {
    return "Revision";
  }


  public static String getNextRevisionTitle() {
    return "Go to Next Revision";
  }


  public static String getRevisionColumnTitle() {
    return "Revision";
  }


  public static String getPreviousRevisionTitle() {
    return "Go to Previous Revision";
  }


  public static String getNextRevisionDescription() {
    return "Go to next revision.";
  }


  public static String getPreviousRevisionDescription() {
    return "Go to previous revision.";
  }


  public static String getPrecedingRevisionTitle() {
    return "Go to Preceding Revision";
  }


  public static String getPrecedingRevisionDescription() {
    return "Go to preceding revision.";
  }


  public static String getFirstRevisionTitle() {
    return "Go to First Revision";
  }


  public static String getFirstRevisionDescription() {
    return "Go to first revision.";
  }


  public static String getLastRevisionTitle() {
    return "Go to Last Revision";
  }


  public static String getLastRevisionDescription() {
    return "Go to last revision.";
  }


  /**
   * Caption of AnnotateDialog's track-content checkbox.
   */
  public static String getTrackContentDescription() {
    return "Track content of all revisions (for extended navigation)";
  }


  /**
   * AnnotateDialog uses this label as the title of the range tab. It uses the description below as
   * the title of the options tab.
   */
  public static String getBlameOptionLabel() {
    return BlameTexts.getLabel();
  }


  public static String getBlameOptionDescription() {
    return BlameTexts.getDescription();
  }


  /**
   * Caption of AnnotateDialog's force-text checkbox.
   */
  public static String getForceTextLabel() {
    return "Treat even binary revisions as text (\"force\")";
  }


  public static String getShowFileChangesTitle() {
    return "Show File Changes";
  }


  public static String getShowFileChangesDescription() {
    return "Show file changes.";
  }


  public static String getShowRevisionChangesTitle() {
    return "Show Revision Changes";
  }


  public static String getShowRevisionChangesDescription() {
    return "Show revision changes.";
  }
}
