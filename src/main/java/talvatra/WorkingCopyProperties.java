/*
 * Finds bugtraq properties configured for a working-copy path and resolves their issue-ID value
 * into a full URL against the repository location. findFor starts from the path, or from its
 * parent when the path is unversioned, and walks up to a versioned ancestor. It then reads that
 * directory's properties and URL. It moves on to a parent directory only when nothing is
 * configured there, the directory is not a working-copy root, and the starting target's state
 * reports it removed.
 */
package talvatra;

import java.io.File;
import java.util.List;

import com.miratra.svn.status.StatusUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class WorkingCopyProperties {

  private final BugtraqProperties properties;

  private final RepositoryUrl repositoryInfo;


  public static WorkingCopyProperties findFor(final Repository repository, final EntryPath path) {
    EntryPath target = null;
    final boolean versioned = RepositoryLookup.isVersioned(path.getFile(), repository);

    if (versioned) {
      target = path;
    }
    else {
      // An unversioned path with no parent yields null.
      target = path.getParent(false);
      if (target == null) {
        return null;
      }
    }

    // Stops at the first versioned ancestor, or at the topmost path even if that one is
    // unversioned.
    while (target.getParent(false) != null && !RepositoryLookup.isVersioned(target.getFile(), repository)) {
      target = target.getParent(false);
    }

    File currentFile = target.getFile();
    while (true) {
      final List properties = PropertiesTask.fetchProperties(currentFile, SVNRevision.WORKING, repository);
      final RepositoryUrl svnInfo = RepositoryLookup.findUrl(currentFile, repository);

      final BugtraqProperties bugtraqProperties = BugtraqProperties.fromList(properties);

      boolean again = false;

      // climb up to the parent directory while nothing is configured here
      if (isEmpty(bugtraqProperties)) {
        if (!StatusUtils.isWorkingCopyRoot(currentFile, repository)) {
          if (currentFile.getParentFile() != null) {
            currentFile = currentFile.getParentFile();
            again = true;
          }
        }
      }

      // Climbing goes on only if the starting target, which the loop never changes, maps to a
      // removed state. In every other case, including an SVNException, execution falls through to
      // the return.
      if (again) {
        try {
          final NodeFlags fileState = EntryStateMapper.map(target, repository);
          if (fileState != null && fileState.isRemoved()) {
            continue;
          }
        }
        catch (SVNException ignored) {
        }
      }

      // Null when nothing is configured. svnInfo is the URL of the directory where the properties
      // were read.
      return !isEmpty(bugtraqProperties) ?
        new WorkingCopyProperties(bugtraqProperties, svnInfo) : null;
    }
  }


  @Nullable
  public static BugtraqProperties propertiesOf(WorkingCopyProperties wcProperties) {
    return wcProperties != null ? wcProperties.properties : null;
  }


  private WorkingCopyProperties(@NotNull final BugtraqProperties properties, final RepositoryUrl repositoryInfo) {
    this.properties = properties;
    this.repositoryInfo = repositoryInfo;
  }


  @NotNull
  public BugtraqProperties getProperties() {
    return properties;
  }


  public String resolveUrl() {
    final String url = properties != null ? properties.getIssueId() : null;

    if (repositoryInfo != null && url != null) {
      if (url.startsWith("/")) {
        final StringBuffer result = new StringBuffer();
        result.append(repositoryInfo.getScheme());
        result.append("://");
        result.append(repositoryInfo.getHost());

        if (url.startsWith("/:")) {
          result.append(url.substring(1));
        }
        else if (repositoryInfo.getPort() != null) {
          result.append(":");
          result.append(repositoryInfo.getPort());
          result.append(url);
        }
        else {
          result.append(url);
        }
        return result.toString();
      }
      else if (url.startsWith("^/")) {
        String resultUrl = url.substring(2);
        RepositoryUrl repositoryInfoForUrl = repositoryInfo;

        while (resultUrl.startsWith("../")) {
          resultUrl = resultUrl.substring(3);
          repositoryInfoForUrl = repositoryInfoForUrl.getParent() != null ? repositoryInfoForUrl.getParent() : repositoryInfoForUrl;
        }

        if (resultUrl.startsWith("/")) {
          resultUrl = resultUrl.substring(1);
        }

        String baseUrl = repositoryInfoForUrl.getUrl();
        // Drops a trailing slash on the base so that the join adds exactly one.
        if (baseUrl.endsWith("/")) {
          baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }

        return baseUrl + "/" + resultUrl;
      }
    }

    return url;
  }


  /**
   * Only issue ID, message and password decide emptiness; the flags and other fields are ignored.
   */
  private static boolean isEmpty(final BugtraqProperties bugtraqProperties) {
    return bugtraqProperties.getIssueId() == null &&
      bugtraqProperties.getMessage() == null && bugtraqProperties.getPassword() == null;
  }
}
