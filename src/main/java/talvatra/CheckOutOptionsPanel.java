/*
 * Wizard step that picks how the checked-out tree is used, through two radio buttons in one button
 * group. Selecting directoryField enables the project chooser and disables the checkbox and the
 * EOL style selector; selecting projectNameField does the reverse. updateEnabledState applies this
 * rule when the component is built and again on every radio change, through valueChanged. On next,
 * the chosen project name is logged to the dialog, but only when directoryField is selected.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CheckOutOptionsPanel extends ValidatedStep implements ChangeListener3 {
  private final NewProjectPanel projectChoice = new NewProjectPanel();
  private final EolStyleSelector depthChooser = new EolStyleSelector();

  private final boolean projectsEnabled;
  private final boolean managedByDefault;
  private final ProjectModel projectModel;

  private RadioButton directoryField;
  private RadioButton projectNameField;
  private CheckBoxField projectCheckbox;

  /**
   * projectsEnabled and managedByDefault are only read while createComponent builds the project
   * chooser.
   */
  public CheckOutOptionsPanel(@NotNull WizardDialog2 dialog, boolean projectsEnabled, boolean managedByDefault, @NotNull ProjectModel projectModel) {
    super(CheckoutStrings.projectLabel(), dialog);
    this.projectsEnabled = projectsEnabled;
    this.managedByDefault = managedByDefault;
    this.projectModel = projectModel;
  }

  public void valueChanged(@NotNull ChangeSource source) {
    updateEnabledState();
  }

  @Override
  public String getDescription() {
    return CheckoutStrings.checkoutModeHint();
  }

  @Override
  @NotNull
  public JComponent createComponent(@NotNull Container rootContainer) {
    JComponent component = ComponentFactory.createPanel(rootContainer);

    FieldContext buttonGroup = new FieldContext();

    directoryField = new RadioButton(CheckoutStrings.workingCopyOption(), buttonGroup, component);

    // The three strings label the chooser's new-project, current-project and no-project choices;
    // projectsEnabled is passed on to it.
    JComponent projectTextField = projectChoice.buildPanelWithLocation("Add a new project", "Add to current project", "Don't manage as project", projectsEnabled, component);
    projectChoice.setOptions(managedByDefault, projectModel);

    projectNameField = new RadioButton(CheckoutStrings.exportOnlyOption(), buttonGroup, component);
    projectCheckbox = new CheckBoxField(CheckoutStrings.forceOverwriteOption(), component);

    JComponent depthComponent = depthChooser.createComponent(CheckoutStrings.useEolLabel(), component);

    // Runs once before any listener is attached, so the enabled states match the initial radio
    // selection.
    updateEnabledState();

    bind(getPanel());
    directoryField.addChangeListener(this);
    projectNameField.addChangeListener(this);

    {
      // The batch collects components from every field and applies them in one call at the end.
      ComponentBatch registry = ComponentBatch.create();
      directoryField.addComponents(registry);
      projectNameField.addComponents(registry);
      projectChoice.addListener(registry);
      projectCheckbox.addComponents(registry);
      depthChooser.registerGroup(registry);
      registry.apply();
    }

    // The grid has 4 columns (narrow indent, content, gap, fill) and 9 rows, with content rows 0,
    // 2, 4, 6 and 8. Radios start at column 0 and span all 4 columns; the other controls start at
    // column 1, which indents them under the radio above.
    GridLayoutBuilder g = new GridLayoutBuilder(component);
    g.addColumn(20); g.addColumn();
    g.addGapColumn(); g.addFillColumn();
    g.addRow(); g.addGapRow(); g.addRow(); g.addGapRow(); g.addRow(); g.addGapRow(); g.addRow(); g.addGapRow(); g.addRow();

    g.add(directoryField.getComponent(), 0, 0, 1, 4, true, true, true, false);

    g.add(projectTextField, 2, 1, 1, 3);
    g.add(projectNameField.getComponent(), 4, 0, 1, 4, true, true, true, false);

    g.add(projectCheckbox.getComponent(), 6, 1, 1, 3, true, true, true, false);
    g.add(depthComponent, 8, 1, 1, 3);

    return component;
  }

  @Override
  public void next() {
    // When the other radio is chosen, null is logged, so no project name is passed on.
    String projectName = directoryField.isSelected() ? projectChoice.getProjectName() : null;

    ((MessageLogger) getDialog()).log(projectName);

    super.next();
  }

  @Override
  public JComponent getDefaultFocus() {
    // The project name field gets focus when the chooser provides one; otherwise the step's
    // default focus is used.
    JComponent defaultFocus = projectChoice.getNameComponent();
    if (defaultFocus != null) {
      return defaultFocus;
    } else {
      return super.getDefaultFocus();
    }
  }

  public void setProjectName(@Nullable String projectName) {
    projectChoice.setProject(projectName, null);
  }

  @Nullable
  public String getProjectName() {
    return projectChoice.getProjectName();
  }

  @Nullable
  public Project getProject() {
    return projectChoice.getGroup();
  }

  public boolean isProjectNameSelected() {
    return projectNameField.isSelected();
  }

  public EolStyle getDepth() {
    return depthChooser.getStyle();
  }

  public boolean isProjectCheckboxSelected() {
    return projectCheckbox.isChecked();
  }

  public boolean isProjectChosen() {
    return projectChoice.isComplete();
  }

  /**
   * Puts the step back in its initial state: first radio selected, project chooser reapplied, EOL
   * style NATIVE. Selecting the radio also updates the enabled states through the change listener.
   */
  public void reset() {
    directoryField.select();
    projectChoice.apply();
    depthChooser.setStyle(EolStyle.NATIVE);
  }

  /**
   * Both radios share one ValidationListener, and the project chooser adds its own validators to
   * the same panel.
   */
  private void bind(ValidationPanel registry) {
    ValidationListener listener = new ValidationListener(this);

    registry.register(directoryField, listener);
    registry.register(projectNameField, listener);

    projectChoice.attachValidators(registry);
  }

  private void updateEnabledState() {
    boolean directoryEnabled = directoryField.isSelected();

    projectChoice.setEnabled(directoryEnabled);
    projectCheckbox.setEnabled(!directoryEnabled);
    depthChooser.setEnabled(!directoryEnabled);
  }
}
