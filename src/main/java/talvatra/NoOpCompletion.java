/*
 * Settings listener whose onChanged does nothing; PropertyTabPanel uses it when it has no editor.
 */
package talvatra;

class NoOpCompletion implements SettingsListener {
  final PropertyTabPanel panel;

  NoOpCompletion(PropertyTabPanel panel) {
    this.panel = panel;
  }

  public void onChanged() {
  }
}
