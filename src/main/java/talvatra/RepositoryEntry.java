/*
 * A repository path entry exposed as a LogChangedPath. It holds a name under a parent path, a kind
 * or action character, a node kind, an optional full path and a revision. The path getters join
 * parentPath with either name or fullPath.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNNodeKind;

public class RepositoryEntry implements LogChangedPath {

  private final String name;
  private final char kindChar;
  private final String parentPath;
  private final SVNNodeKind nodeKind;
  private final String fullPath;
  private final long revision;


  public RepositoryEntry(String name, char kindChar, SVNNodeKind nodeKind, String fullPath, long revision, String parentPath) {
    // parentPath and name must be non-null, since both are read here. parentPath is "" or ends in
    // '/', and name may be empty only when parentPath is empty.
    Assert.isTrue(parentPath.length() == 0|| parentPath.endsWith("/"), parentPath);
    Assert.isTrue(!name.startsWith("/") && (name.length() > 0 || parentPath.length() == 0), name);
    Assert.isTrue(fullPath == null || (!fullPath.startsWith("/") && (fullPath.length() > 0 || parentPath.length() == 0)), fullPath);

    this.fullPath = fullPath;
    this.revision = revision;
    this.nodeKind = nodeKind;
    this.name = name;
    this.kindChar = kindChar;
    this.parentPath = parentPath;
  }


  public String getKindChar() {
    return String.valueOf(kindChar);
  }


  public char getKindCharacter() {
    return kindChar;
  }


  public SVNNodeKind getNodeKind() {
    return nodeKind;
  }


  public String getFullPath() {
    return getPathWithParent();
  }


  public long getRevision() {
    return revision;
  }


  public String getName() {
    return name;
  }


  public String getRelativePath() {
    // e.g. parentPath "trunk/" and name "a.txt" give "trunk/a.txt".
    return parentPath + name;
  }


  public String getCopyPath() {
    return fullPath;
  }


  public String getPathWithParent() {
    // Returns null when there is no full path; otherwise the full path is prefixed with the parent
    // path, as in getRelativePath.
    return fullPath != null ? parentPath + fullPath : null;
  }


  public String getPath() {
    return getRelativePath();
  }


  public char getAction() {
    return kindChar;
  }


  public String getCopyFromPath() {
    return getPathWithParent();
  }


  public long getCopyRevision() {
    return revision;
  }

}
