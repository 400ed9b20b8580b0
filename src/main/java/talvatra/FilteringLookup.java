/*
 * Lookup decorator that overwrites every exclusion match in the text with spaces before
 * delegating. The delegate therefore never sees those matches, while the positions of the
 * remaining text stay unchanged.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

final class FilteringLookup implements Lookup {
  private final Lookup delegate;
  private final BugtraqProperties exclusions;

  public FilteringLookup(Lookup delegate, BugtraqProperties exclusions) {
    if (delegate == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.delegate = delegate;
    this.exclusions = exclusions;
  }

  public List filter(String s) {
    if (this.delegate == null) {
      return Collections.emptyList();
    }
    if (this.exclusions != null)
    {
      for (String match : (List<String>) new ExclusionMatcher(this.exclusions).findAll(s)) {
        // Same-length padding keeps offsets: a 6-character match becomes 6 spaces, and replace()
        // clears every occurrence of it.
        s = s.replace(match, StringUtils.fill("", match.length(), ' '));
      }
    }
    return this.delegate.filter(s);
  }

  public LookupInfo getInfo() {
    return this.delegate.getInfo();
  }
}
