/*
 * An immutable snapshot of a repository lock's token, comment, dates and owner, built only through
 * fromLock.
 */
package talvatra;

import java.util.Date;

import org.tmatesoft.svn.core.SVNLock;

public final class LockInfo {
  private final String token;
  private final String comment;
  private final Date creationDate;
  private final Date expirationDate;
  private final String owner;

  public static LockInfo fromLock(SVNLock svnLock) {
    // Yields null when there is no lock or the lock has no ID, so a null LockInfo stands for no
    // lock. The comment, dates and owner are taken as given and may be null.
    return svnLock != null && svnLock.getID() != null
      ? new LockInfo(svnLock.getID(), svnLock.getComment(), svnLock.getCreationDate(), svnLock.getExpirationDate(), svnLock.getOwner())
      : null;
  }

  private LockInfo(String token, String comment, Date creationDate, Date expirationDate, String owner) {
    this.token = token;
    this.comment = comment;
    this.creationDate = creationDate;
    this.expirationDate = expirationDate;
    this.owner = owner;
  }

  public String getToken() {
    return token;
  }

  public String getComment() {
    return comment;
  }

  public Date getCreationDate() {
    return creationDate;
  }

  public Date getExpirationDate() {
    return expirationDate;
  }

  public String getOwner() {
    return owner;
  }
}
