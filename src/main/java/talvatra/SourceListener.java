/*
 * Keeps a UrlPathChooser's base on the URL of the profile chosen in a selector. No selection
 * clears the base, which also disables browsing, since the chooser disallows empty paths.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class SourceListener implements ChangeListener3 {
  final LocationSelector2 selector;
  final UrlPathChooser chooser;

  SourceListener(LocationSelector2 selector, UrlPathChooser chooser) {
    this.selector = selector;
    this.chooser = chooser;
  }

  public void valueChanged(@NotNull ChangeSource source) {
    ConnectionProfile profile = this.selector.getSelected();
    RepositoryUrl url = profile != null ? profile.getUrl() : null;
    this.chooser.setWorkingPath(url);
  }
}
