/*
 * Keeps a UrlPathChooser's base in step with a location field: every change event copies the
 * field's current location into the chooser as its working path.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class HistoryListener implements ChangeListener3 {
  final UrlPathChooser chooser;
  final RepositoryLocationField locationField;

  HistoryListener(UrlPathChooser chooser, RepositoryLocationField locationField) {
    this.chooser = chooser;
    this.locationField = locationField;
  }

  public void valueChanged(@NotNull ChangeSource source) {
    this.chooser.setWorkingPath(this.locationField.getLocation());
  }
}
