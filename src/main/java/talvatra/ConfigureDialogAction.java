/*
 * Opens the configure dialog modally and closes the workspace only when showModal returns true; on
 * false it returns without touching the workspace.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final public class ConfigureDialogAction extends Task {

  private final Workspace settings;
  private final ParentWindow project;

  public ConfigureDialogAction(@NotNull Workspace settings, @NotNull ParentWindow project) {
    this.settings = settings;
    this.project = project;
  }

  @Override
  public void run() {
    final Dialog dialog = new ConfigureDialog(settings, project);

    if (!dialog.showModal()) {
      return;
    }

    settings.close();
  }
}
