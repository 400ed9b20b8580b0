/*
 * Holds the log's location with its peg, start and end revision URLs. The constructor clamps them
 * so each one covers the next.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class LogTarget {
  private final PegLocation location;
  private final RepositoryUrl pegRevision;
  private final RepositoryUrl startRevision;
  private final RepositoryUrl endRevision;

  public LogTarget(@NotNull PegLocation location, @NotNull RepositoryUrl pegRevision, @NotNull RepositoryUrl startRevision,
                   @NotNull RepositoryUrl endRevision) {
    // The constructor works through a fallback chain. A peg that does not cover the location's URL
    // becomes that URL, then start is checked against the adjusted peg, and end against the
    // adjusted start.
    if (!pegRevision.covers(location.getUrl()))
      pegRevision = location.getUrl();

    if (!startRevision.covers(pegRevision))
      startRevision = pegRevision;

    if (!endRevision.covers(startRevision))
      endRevision = startRevision;

    this.location = location;
    this.pegRevision = pegRevision;
    this.startRevision = startRevision;
    this.endRevision = endRevision;
  }

  public PegLocation getLocation() {
    return location;
  }

  public RepositoryUrl getPegRevision() {
    return pegRevision;
  }

  public RepositoryUrl getStartRevision() {
    return startRevision;
  }

  public RepositoryUrl getEndRevision() {
    return endRevision;
  }
}
