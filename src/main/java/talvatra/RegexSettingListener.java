/*
 * Forwards model change events to the toggle action; the argument is ignored and the action
 * re-reads the settings from its model.
 */
package talvatra;

class RegexSettingListener implements Listener {
  final RegexToggleAction action;

  RegexSettingListener(RegexToggleAction action) {
    this.action = action;
  }

  public void onChange(SearchSettings searchSettings) {
    action.syncFromModel();
  }

  public void onEvent(Object searchSettings) {
    onChange((SearchSettings) searchSettings);
  }
}
