/*
 * A text column that records an entry's copy source while status values are gathered, and later
 * shows it as a formatted path with its revision. matches stores the copy-from URL and revision in
 * the value sink under svn:entry keys, and getCopyFromText reads them back from a node's
 * properties.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNPropertyValue;

public final class CopyFromColumn2 extends BaseTextColumn implements ChangeFilter3 {
  private final ColorScheme pathLocator;

  public CopyFromColumn2(ColorScheme pathLocator) {
    super(StatusColumns.getCopyFromTitle());
    this.pathLocator = pathLocator;
  }


  @NotNull
  public SpecialPropertyKind getSpecialKind() {
    return SpecialPropertyKind.nothingSpecial;
  }

  public boolean matches(ValueSink values, com.miratra.svn.status.EntryStatus c) {
    final RepositoryUrl nodeUrl;
    final String url;
    final Long revision;

    nodeUrl = c.getCopyFromUrl();
    // Without a copy source, both keys are still put, with null values.
    if (nodeUrl != null) {
      url = nodeUrl.asString();
      revision = c.getCopyFromRevision();
    } else {
      url = null;
      revision = null;
    }
    values.put("svn:entry:copyfrom-url", url);
    values.put("svn:entry:copyfrom-rev", revision);
    // Always false; the call is used here only to store the two values.
    return false;
  }

  public boolean matchesProperty(ValueSink values, String name, SVNPropertyValue value) {
    return false;
  }

  @Nullable
  public String getCopyFromText(@NotNull ModelNode node2) {
    final String copyFromUrl = (String)node2.getProperties().get("svn:entry:copyfrom-url");
    if (copyFromUrl == null) {
      return null;
    }

    final Long revision = node2.getProperties().getLong("svn:entry:copyfrom-rev");
    // If either value is missing, the result is null, so no half-built text is returned.
    if (revision == null) {
      return null;
    }

    String url;
    try {
      url = pathLocator.formatPath(RepositoryUrl.parse(copyFromUrl));
    } catch (SVNException e) {
      url = copyFromUrl;
    }

    return url + " (" + revision + ")";
  }
  @Override
  public String getText(Object node) {
     return getCopyFromText((ModelNode)node);
  }

}
