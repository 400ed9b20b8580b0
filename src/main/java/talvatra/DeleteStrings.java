/*
 * Supplies the fixed English labels, prompts and warnings used by the delete action's titles and
 * confirmation dialogs.
 */
package talvatra;

import java.util.Collection;

public final class DeleteStrings {
  public static String getPhysicalDeleteTitle() {
    return Labels.withEllipsis(getPhysicalDeleteLabel());
  }

  public static String getDeleteTitle() {
    return getDeleteLabel();
  }

  public static String getDeleteDescription() {
    return "Delete local files or directory.";
  }

  public static String getPhysicalDeleteLabel() {
    return "Delete Physically";
  }

  public static String getDeleteLabel() {
    return "Delete";
  }

  public static String getConfirmCountMessage(int count) {
    return "Do you really want to delete " + count + " files?";
  }

  public static String getRestoreWarning() {
    return "You will not be able to restore the file content!";
  }

  public static String getRecursiveConfirmMessage(Collection directories) {
    // Requires a non-empty collection. Its elements are cast to LogEntry3, so in the one-element
    // case the text uses the name of that entry's path.
    Assert.assertTrue(directories != null && directories.size() > 0);

    // One entry gives a message that names it, such as "Do really want to delete directory 'lib'
    // recursively?"; two or more give the count instead.
    if (directories.size() == 1) {
      String dir = ((LogEntry3) directories.iterator().next()).getPath().getName();
      return "Do really want to delete directory '" + dir + "' recursively?";
    }

    return "Do really want to delete " + directories.size() + " directories recursively?";
  }

  public static String getLocalChangesWarning() {
    return "Your local changes will be lost after deletion!";
  }
}
