/*
 * A RevisionSpec that resolves to a single revision fixed at construction and reports the kind it
 * was given; resolve ignores all its arguments and never shows a dialog.
 */
package talvatra;

public final class FixedRevisionSpec implements RevisionSpec
{
  private final RevisionRange spec;
  private final int kind;


  public FixedRevisionSpec(final long revision, final int kind)
  {
    // The range is built once here, so every resolve call returns the same RevisionRange instance.
    spec = RevisionRange.from(revision);
    this.kind = kind;
  }


  public RevisionRange resolve(final RepositoryUrl target,
                                   final CachedLogAccess logCache,
                                   final Repository handler,
                                   final String windowTitle,
                                   final ParentWindow parentWindow)
  {
    return spec;
  }


  public int getKind()
  {
    return kind;
  }

}
