package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Source and target URLs. The constructor requires the target to be the source or an ancestor of it.
 */
public final class RepositoryPair {
  @NotNull
  private final RepositoryUrl source;
  @NotNull
  private final RepositoryUrl target;

  public RepositoryPair(@NotNull RepositoryUrl source, @NotNull RepositoryUrl target) {
    this.source = source;
    this.target = target;

    Assert.notNull(source.relativeTo(target));
  }

  @NotNull
  public RepositoryUrl getSource() {
    return source;
  }

  @NotNull
  public RepositoryUrl getTarget() {
    return target;
  }

  /**
   * True when the two URLs are not equal.
   */
  public boolean differs() {
    return !source.equals(target);
  }
}
