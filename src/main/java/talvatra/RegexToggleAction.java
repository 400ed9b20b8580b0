/*
 * Toggle task that switches the search between regular expression and plain text matching, keeping
 * its selected state in step with the model. The model's settings hold the flag when present;
 * regexEnabled is only the fallback used while getSettings returns null. Model changes reach
 * syncFromModel through RegexSettingListener.
 */
package talvatra;

/**
 * Task for toggling the search state between regular expressions searches and textual searches.
 */
final class RegexToggleAction extends Task {
  private final SearchModel model;
  private boolean regexEnabled;

  public RegexToggleAction(SearchModel model) {
    super();
    if (model == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    this.model = model;
    setLabel("Regular Expressions");
    setDescription("Interpret the search pattern as regular expression.");
    setToggle(true);
    model.addListener(new RegexSettingListener(this));
    syncFromModel();
  }

  @Override
  public void run() {
    SearchSettings settings = model.getSettings();
    // Example: the settings report false, so regexEnabled becomes true and is written back before
    // the model fires.
    regexEnabled = null != settings ? !settings.isRegex() : !regexEnabled;
    if (null != settings) {
      settings.setRegex(regexEnabled);
    }
    model.fireChanged();
    model.updateView();
  }

  public boolean isRegexEnabled() {
    SearchSettings settings = model.getSettings();
    return null != settings ? settings.isRegex() : regexEnabled;
  }

  final void syncFromModel() {
    SearchSettings settings = model.getSettings();
    setSelected(null != settings ? settings.isRegex() : regexEnabled);
  }
}
