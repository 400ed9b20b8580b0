/*
 * Shows a tabbed settings dialog with three pages for shortcuts, context paths and the toolbar,
 * working on the workspace's UiSettings and Accelerators through SettingsBackup objects.
 * createComponent builds the tabs and then creates both backups, filling the pages from the
 * objects those backups return. On accept both backups are kept; on dispose the shortcut and
 * toolbar pages are written back into the backed-up model and both backups are released. accept
 * and onDispose depend on createComponent having run first, because the backups are only created
 * there.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class ConfigureDialog extends Dialog {

  private final ContextSource config;

  private final AcceleratorsPanel generalPage;
  private final ContextMenuSettingsPage pathsPage;
  private final ToolbarPanel logPage;

  private final SettingsSource context;

  private final UiSettings dialogModel;
  private final Accelerators accelerators;
  
  /**
   * Null until applyModel runs, and null again after onDispose.
   */
  private SettingsBackup savedModel;
  private SettingsBackup savedAccelerators;

  public ConfigureDialog(@NotNull Workspace workspace, @NotNull ParentWindow parentWindow) {
    super(67696, parentWindow);

    context = workspace.getStatusCache();
    config = context.mainFrame();
    dialogModel = workspace.getProjectTree();
    accelerators = workspace.getSettingsStore();

    setTitle("Configure");

    generalPage = AcceleratorsPanel.create(parentWindow);
    pathsPage = new ContextMenuSettingsPage(workspace.getContext().check(), config, parentWindow);
    logPage = new ToolbarPanel(this.config.key(), Icons.getCommit());
  }

  @NotNull
  @Override
  protected JComponent createComponent(@NotNull Container parent) {
    final JTabbedPane tabbedPane = ComponentFactory.createTabbedPane(parent);

      ComponentFactory.addTab(tabbedPane, generalPage.getTitle(), generalPage.createComponent(tabbedPane));
      ComponentFactory.addTab(tabbedPane, pathsPage.getTitle(), pathsPage.createComponent(tabbedPane));
      ComponentFactory.addTab(tabbedPane, logPage.getTitle(), logPage.createComponent(tabbedPane));

      // Runs after the tabs are added and creates the backups that accept and onDispose use.
      applyModel(dialogModel, accelerators);

      return tabbedPane;
    }

  @Override
  protected void onOpen() {
  }

  /**
   * The edits of the pages are kept; without it, closing undoes them.
   */
  @Override
  protected void accept() {
    savedModel.keep();
    savedAccelerators.keep();
    super.accept();
  }

  @Override
  protected void onDispose() {
    // Runs on every close, accepted or not, before the backups are released.
    restoreModel((UiSettings) savedModel.get());

    savedModel.release();
    savedAccelerators.release();

    savedModel = null;
    savedAccelerators = null;

    super.onDispose();
  }

  private void applyModel(UiSettings model, Accelerators accelerators) {
    // The UiSettings backup uses a binding built from config, and the Accelerators backup uses the
    // registry from Accelerators.buildRegistry with the same settings source.
    savedModel = new SettingsBackup(model, UiSettings.createDefaultBinding(config));
    savedAccelerators = new SettingsBackup(accelerators, Accelerators.buildRegistry(context));
    refreshPages((UiSettings) savedModel.get(), (Accelerators) savedAccelerators.get());
  }

  private void refreshPages(UiSettings model, Accelerators accelerators) {
    final AcceleratorKey accelerator = config.key();

    // The general page gets only the main frame shortcut, with config's key and that key's value.
    generalPage.addBinding(
        new EditorActionSupport(accelerators.mainFrame(), config.scope(), accelerator, accelerator.value())
    );

    pathsPage.populate(model);
    logPage.load(model.getToolBar());
  }

  private void restoreModel(UiSettings model) {
    generalPage.applyAll();
    logPage.save(model.getToolBar());
  }
}
