/*
 * Text column under the path heading that shows each row, expected to be a CacheEntry, as its URL
 * formatted by Formatter.PATH.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class CacheEntryRenderer extends BaseTextColumn {
  public CacheEntryRenderer() {
    super(LogCacheMessages.pathColumnTitle());
  }

  public String describe(final @NotNull CacheEntry entry) {
    return Formatter.PATH.format(entry.getUrl());
  }

  @Override
  public String getText(Object argument) {
    return describe((CacheEntry) argument);
  }
}
