/*
 * Keeps one RevisionedTree and reuses it while requests match the stored layout. A new tree at the
 * branches URL replaces it when the layout differs, no key exists, or empty is true.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class CachedTreeHolder {
  private RevisionedTree cachedTree;
  private TagBranchLayout cachedKey;

  public synchronized RevisionedTree getOrCreateTree(@NotNull TagBranchLayout rl, String title, boolean empty) {
    if (cachedKey == null || !TagBranchLayout.sameLayout(rl, cachedKey) || empty) {
      cachedTree = new RevisionedTree(rl.getCompiledLayout().getBranchesUrl(), title);
      cachedKey = TagBranchLayout.copyOf(rl);
    }

    return cachedTree;
  }
}
