/*
 * Fixed English strings for column headers, menu titles, the window title and the search hint.
 * Every method is static and returns a constant, except getWindowTitle, which wraps its argument.
 */
package talvatra;

public final class LogLabels
{
  public static String getTimeLabel()
  {
    return "Time";
  }


  public static String getAuthorLabel()
  {
    return "Author";
  }


  public static String getPathLabel()
  {
    return "Path";
  }


  public static String getRevisionLabel()
  {
    return "Revision";
  }


  public static String getRevisionsLabel()
  {
    return "Revisions";
  }


  /**
   * @return Label of a column.
   */
  public static String getCommitMessageLabel()
  {
    return "Commit Message";
  }


  public static String getRevisionInfoLabel()
  {
    return "Revision Info";
  }


  public static String getDirectoriesLabel()
  {
    return "Directories";
  }


  public static String getFilesLabel()
  {
    return "Files";
  }


  public static String getNameLabel()
  {
    return "Name";
  }


  public static String getCopyFromLabel()
  {
    return "Copy From";
  }


  /**
   * For example, "trunk" gives "[trunk] - Log"; a null argument gives "[null] - Log" through
   * string concatenation.
   */
  public static String getWindowTitle(String targetTitle)
  {
    return "[" + targetTitle + "] - Log";
  }


  /**
   * @return Label of a column.
   */
  public static String getFileCountLabel()
  {
    return "File Count";
  }


  public static String getSearchHint()
  {
    return "Search Author and Commit Message";
  }


  /**
   * @return Label for the query menu.
   */
  public static String getQueryLabel()
  {
    return "Query";
  }


  /**
   * @return Label for the modify menu.
   */
  public static String getModifyLabel()
  {
    return "Modify";
  }


  /**
   * @return Label for the edit menu.
   */
  public static String getEditLabel()
  {
    return "Edit";
  }
}
