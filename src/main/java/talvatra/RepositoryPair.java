package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Source and target URLs. The constructor requires target.relativeTo(source) to be non-null.
 */
public final class RepositoryPair {
  @NotNull
  private final RepositoryUrl source;
  @NotNull
  private final RepositoryUrl target;

  public RepositoryPair(@NotNull RepositoryUrl source, @NotNull RepositoryUrl target) {
    this.source = source;
    this.target = target;

    Assert.notNull(target.relativeTo(source));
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
