/*
 * Merges the svn:keywords flags of many files into one TriStateFlagSet. accept records one file's
 * flags, and hasSettings folds them in. The first hasSettings call copies them into the set, and
 * each later call returns the result of restrictTo, so accept and hasSettings are meant to be
 * called in pairs.
 */
package talvatra;

import org.jetbrains.annotations.Nullable;

final class KeywordSettingsCollector {
  private final TriStateFlagSet settings;
  private boolean hasSettings;
  private KeywordFlags lastSettings;

  public KeywordSettingsCollector() {
    settings = new TriStateFlagSet();
  }

  /**
   * A null property means the file has no keywords.
   */
  public void accept(@Nullable final PropertyData propertyData) {
    if (propertyData == null) {
      lastSettings = KeywordFlags.NONE;
      return;
    }
    lastSettings = KeywordAliases.parseFlags(propertyData.getValue());
  }

  public TriStateFlagSet getSettings() {
    return settings;
  }

  public boolean hasSettings() {
    // A hasSettings call with no accept before it treats the file as having no keywords.
    if (lastSettings == null) {
      lastSettings = KeywordFlags.NONE;
    }

    if (!hasSettings) {
      settings.setFrom(lastSettings);
      hasSettings = true;
      return true;
    }

    return settings.restrictTo(lastSettings);
  }
}
