/*
 * Links a selectable option to the browser: the Toggleable gets the inverted state and the session
 * gets the plain state as its show-all flag.
 */
package talvatra;

final class HiddenFilesToggle extends ToggleControl {

  private final RepositoryBrowserController controller;
  private final Toggleable browserPanel;

  HiddenFilesToggle(AppContext errorHandler, RepositoryBrowserController controller, Toggleable browserPanel,
                    ModelValue disabledProperty) {
    super(errorHandler, true, disabledProperty);
    this.controller = controller;
    this.browserPanel = browserPanel;
  }

  @Override
  public void onToggle(boolean selected) {
    // With RepositoryBrowserDialog as the Toggleable, selecting the option enables its OK action,
    // since setEditable(false) turns OK on.
    browserPanel.setEditable(!selected);
    controller.context.setShowAll(selected);
  }
}
