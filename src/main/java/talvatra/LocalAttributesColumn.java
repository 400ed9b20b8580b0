/*
 * A column that reads each working-copy file's read-only and hidden state from disk while status
 * is collected, and packs it into a long bit set under local-attributes for later display and
 * sorting. Bit 1 means not writable and bit 2 means hidden. getFlags turns them into R, H or RH,
 * and compare sorts by read-only first, then by hidden.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNPropertyValue;

public final class LocalAttributesColumn extends BaseColumn implements ChangeFilter3 {
  public LocalAttributesColumn() {
    super(StatusColumns.getLocalAttributesTitle());
  }


  @NotNull
  public SpecialPropertyKind getSpecialKind() {
    return SpecialPropertyKind.nothingSpecial;
  }

  public boolean matches(ValueSink values, com.miratra.svn.status.EntryStatus c) {
    File file = c.getFile();

    long value = 0;
    // Only entries present in the working copy are checked on disk. A missing one stores 0.
    if (file.exists()) {
      value = computeFlags(file);
    }
    values.put("local-attributes", new Long(value));
    return false;
  }

  public boolean matchesProperty(ValueSink values, String name, SVNPropertyValue value) {
    return false;
  }

  /**
   * Read-only decides first; only on a tie does the hidden bit decide, and descending reverses
   * either result.
   */
  public int compare(@NotNull ModelNode node1, @NotNull ModelNode node2, boolean descending) {
    final Long value1 = node1.getProperties().getLong("local-attributes");
    final Long value2 = node2.getProperties().getLong("local-attributes");

    final int result = compareFlags(isReadOnly(value1), isReadOnly(value2));
    if (result != 0) {
      return CompareUtil.applyDescending(result, descending);
    }

    return CompareUtil.applyDescending(compareFlags(isHidden(value1), isHidden(value2)), descending);
  }

  public String getFlags(@NotNull ModelNode node) {
    String result = null;

    final Long value = node.getProperties().getLong("local-attributes");
    if (isReadOnly(value)) {
      result = "R";
    }
    if (isHidden(value)) {
      // Both flags give "RH"; if neither is set, the result stays null rather than an empty
      // string.
      result = result != null ? result + "H" : "H";
    }
    return result;
  }

  private long computeFlags(File file) {
    long value = 0;
    if (!file.canWrite()) {
      // For example, a hidden read-only file gives 1 | 2 = 3.
      value |= 1;
    }
    if (file.isHidden()) {
      value |= 2;
    }
    return value;
  }

  private boolean isReadOnly(@Nullable Long value) {
    // A node without the property counts as neither read-only nor hidden; isHidden below treats it
    // the same way.
    if (value == null) {
      return false;
    }

    return (value.longValue() & 1) == 1;
  }

  private boolean isHidden(@Nullable Long value) {
    if (value == null) {
      return false;
    }

    return (value.longValue() & 2) == 2;
  }

  /**
   * Orders false before true, so nodes with a cleared flag sort first when ascending.
   */
  private static int compareFlags(boolean b1, boolean b2) {
    if (!b1) {
      if (!b2) {
        return 0;
      } else {
        return -1;
      }
    } else {
      if (!b2) {
        return 1;
      } else {
        return 0;
      }
    }
  }
  @Override
  public String getCellText(Object node) {
     return getFlags((ModelNode)node);
  }

  public int compare(Object node1, Object node2, boolean descending) {
     return compare((ModelNode)node1, (ModelNode)node2, descending);
  }
}
