/*
 * A text column whose cell shows the part of a node's file name after its last dot.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class FileExtensionColumn extends BaseTextColumn {
  public FileExtensionColumn() {
    super(StatusColumns.getExtensionTitle());
  }


  public String getExtension(@NotNull ModelNode node) {
    return extractExtension(node);
  }

  private static String extractExtension(ModelNode node2) {
    String name = node2.getPath().getName();
    int i = name.lastIndexOf(".");
    // No dot gives an empty string; "archive.tar.gz" gives "gz" and ".bashrc" gives "bashrc".
    if (i < 0) {
      return "";
    }
    return name.substring(i + 1);
  }
  @Override
  public String getText(Object node) {
     return getExtension((ModelNode)node);
  }
}
