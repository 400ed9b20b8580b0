/*
 * Wizard page that wraps a NewProjectPanel offering three choices: add a new project, add to the
 * current project, or don't manage the directory as a project. The panel is set up from the
 * managed flag and the project settings, and its validators are attached to the page's panel. The
 * wizard reads the final choice and name through isCreateProject, getProjectName and
 * getProjectConfig.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ProjectPage extends ValidatedStep {
  private final NewProjectPanel projectPanel = new NewProjectPanel();
  private final boolean managed;
  private final ProjectModel projectSettings;

  public ProjectPage(boolean managed, @NotNull ProjectModel projectSettings, @NotNull ImportWizard wizard) {
    super(ImportStrings.getProjectLabel(), wizard);
    this.managed = managed;
    this.projectSettings = projectSettings;
  }

  @Override
  public String getDescription() {
    return ImportStrings.getProjectHint();
  }

  @Override
  @NotNull
  public JComponent createComponent(@NotNull Container ctx) {
    // The three labels are the panel's options in this order; true is passed as is.
    final JComponent result = this.projectPanel.buildPanelWithLocation(
        "Add a new project",
        "Add to current project",
        "Don't manage as project",
        true,
        ctx);
    this.projectPanel.setOptions(this.managed, this.projectSettings);
    this.projectPanel.attachValidators(this.getPanel());

    final ComponentBatch batch = ComponentBatch.create();
    this.projectPanel.addListener(batch);
    batch.apply();

    return result;
  }

  @Override
  public void next() {
    // Sends the current name to the summary page through the wizard before the base advances.
    final String projectName = this.projectPanel.getProjectName();
    ((ImportWizard) this.getDialog()).setProjectName(projectName);

    super.next();
  }

  @Override
  @Nullable
  public JComponent getDefaultFocus() {
    // Uses the base page's focus when the panel has no name field.
    final JComponent nameField = this.projectPanel.getNameComponent();
    if (nameField != null) return nameField;

    return super.getDefaultFocus();
  }

  public String getProjectName() {
    return this.projectPanel.getProjectName();
  }

  public void setProjectName(String projectName) {
    this.projectPanel.setProject(projectName, null);
  }

  /**
   * ImportWizard.performImport reads a true result as "open the file task in the window's current
   * project".
   */
  public boolean isCreateProject() {
    return this.projectPanel.isComplete();
  }

  public Project getProjectConfig() {
    return this.projectPanel.getGroup();
  }

  /**
   * Called from ImportWizard.createComponent each time the wizard's component is built.
   */
  public void reset() {
    this.projectPanel.apply();
  }
}
