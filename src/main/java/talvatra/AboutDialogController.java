/*
 * Shows the about dialog while keeping at most one open through this controller. `activeDialog` is
 * set before the panel is built and cleared in a finally block once `showModal` returns or throws.
 * A call that arrives in between focuses the existing window instead of opening a second one, and
 * a failed attempt does not block later calls.
 */
package talvatra;

public final class AboutDialogController {
  private final License license;
  private final Installation settings;

  private ParentWindow activeDialog;

  public AboutDialogController(License license, Installation settings) {
    if (license == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (settings == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    this.license = license;
    this.settings = settings;
  }

  public void showDialog(ParentWindow parent) {
    if (parent == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    EnvironmentGuard.verify();
    if (activeDialog != null) {
      // Focuses the parent window stored by the first call, not the parent passed to this call.
      DialogFocus.focus(activeDialog);
      return;
    }

    activeDialog = parent;
    try {
      AboutDialogPanel panel = new AboutDialogPanel(license, settings, parent);
      panel.showModal();
    }
    finally {
      activeDialog = null;
    }
  }
}
