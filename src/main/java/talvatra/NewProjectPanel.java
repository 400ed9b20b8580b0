package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * Chooses how a directory is handled as a project: as a new project with a name, added to the
 * current project, or not managed as a project.
 */
final class NewProjectPanel {
    private RadioButton newProjectOption;
    private RadioButton currentProjectOption;
    private RadioButton noProjectOption;
    private TextField nameField;
    private boolean managed;
    private boolean projectsEnabled;
    private Object projects;

    NewProjectPanel() {
    }

    /**
     * Builds the three options and the name field; managed tells whether a new project is the
     * default.
     */
    JComponent buildPanelWithLocation(String newLabel, String currentLabel, String noneLabel, boolean managed,
                                      Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        FieldContext group = new FieldContext();
        newProjectOption = new RadioButton(newLabel, group, panel);
        nameField = TextField.createLeft(null, panel);
        nameField.commit();
        currentProjectOption = new RadioButton(currentLabel, group, panel);
        this.managed = managed;
        noProjectOption = new RadioButton(noneLabel, group, panel);
        EnablementBinding.bindOne(newProjectOption, EnablementBinding.enabledTarget(nameField));

        GridLayoutBuilder grid = new GridLayoutBuilder(panel);
        grid.addColumn();
        grid.addGapColumn();
        grid.addFillColumn();
        grid.addRow();
        grid.addGapRow();
        grid.addRow();
        grid.addGapRow();
        grid.addRow();
        grid.add(newProjectOption.getComponent(), 0, 0, true, false, false, false);
        grid.add(nameField.getComponent(), 0, 2, true, false, true, false);
        grid.add(currentProjectOption.getComponent(), 2, 0, 1, 3, true, false, true, false);
        grid.add(noProjectOption.getComponent(), 4, 0, 1, 3, true, false, true, false);
        return panel;
    }

    /**
     * Whether adding to the current project is offered (a project is open), and the project list
     * or settings a new project is entered with.
     */
    void setOptions(boolean projectsEnabled, Object projects) {
        this.projectsEnabled = projectsEnabled;
        currentProjectOption.setEnabled(projectsEnabled);
        this.projects = projects;
        apply();
    }

    /**
     * Selects the default option again.
     */
    void apply() {
        if (managed) {
            newProjectOption.select();
        } else {
            noProjectOption.select();
        }
    }

    void setEnabled(boolean enabled) {
        newProjectOption.setEnabled(enabled);
        currentProjectOption.setEnabled(enabled && projectsEnabled);
        noProjectOption.setEnabled(enabled);
        nameField.setEnabled(enabled && newProjectOption.isSelected());
    }

    void setProject(String name, Object unused) {
        nameField.setText(name);
    }

    /**
     * The name of the new project; null unless a new project is chosen and named.
     */
    String getProjectName() {
        return newProjectOption.isSelected() ? nameField.getValue() : null;
    }

    /**
     * True when the directory is added to the current project.
     */
    boolean isComplete() {
        return currentProjectOption.isSelected();
    }

    /**
     * The new project; null when no new project is chosen.
     */
    Project getGroup() {
        return newProjectOption.isSelected() ? new Project(nameField.getValue(), projects) : null;
    }

    JComponent getNameComponent() {
        return newProjectOption.isSelected() ? nameField.getComponent() : null;
    }

    void addListener(ComponentBatch batch) {
        newProjectOption.addComponents(batch);
        currentProjectOption.addComponents(batch);
        noProjectOption.addComponents(batch);
    }

    /**
     * A new project needs a name.
     */
    void attachValidators(ValidationPanel panel) {
        FormElement nameRequired = new FormElement() {
            public void validate(ChangeSource source) throws ValidationException {
                if (newProjectOption.isSelected() && nameField.getValue() == null) {
                    throw new ValidationException("Please enter the name of the new project.");
                }
            }
        };
        panel.register(nameField, nameRequired);
        panel.register(newProjectOption, nameRequired);
    }
}
