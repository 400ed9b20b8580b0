/*
 * Wraps the about dialog as a runnable task. `create` builds one and sets its label and
 * description from `AboutTexts`, and `run` passes the stored parent window to the controller,
 * which shows the dialog. Both arguments are required at each entry point: a null is rejected with
 * `IllegalArgumentException` before any field is set.
 */
package talvatra;

public final class AboutAction extends Task {
  private final AboutDialogController controller;
  private final ParentWindow parent;

  public static Task create(AboutDialogController controller, ParentWindow activity) {
    if (controller == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (activity == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    // Uses the constructor, so the same null checks run again here before the label and
    // description are applied.
    Task action = new AboutAction(controller, activity);
    action.setLabel(AboutTexts.getWindowTitle());
    action.setDescription(AboutTexts.getAboutDescription());
    return action;
  }

  public AboutAction(AboutDialogController controller, ParentWindow parent) {

    if (controller == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (parent == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    this.controller = controller;
    this.parent = parent;
  }

  @Override
  public void run() {
    controller.showDialog(parent);
  }
}
