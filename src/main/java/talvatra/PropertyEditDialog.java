/*
 * Form for choosing a property name and one of three actions: set it to text, set it as a flag, or
 * delete it. The same form also holds the recursion depth, an include-directory option and a force
 * option. createComponent builds the widgets and wires the listeners. A name change calls
 * updateValueEditor, and radio or recursion changes call updateFlags. accept can stop at a
 * confirmation before the base class proceeds, and captureResult copies the widget state into the
 * plain fields that SetPropertiesAction reads. updateFlags uses the directory checkbox, which
 * exists only after createRecursionPanel has run, so that helper must be called before
 * updateFlags.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog that sets or deletes one property. Results are copied into fields by captureResult and read
 * through the getters afterwards.
 */
final class PropertyEditDialog extends BaseDialog implements FormElement {
  /**
   * Suggested names for the name field, sorted once and wrapped as unmodifiable because the list
   * is a shared static.
   */
  private static final List KNOWN_PROPERTIES;
  
  static {
    final ArrayList list = new ArrayList(Arrays.asList("svn:eol-style", "svn:executable", "svn:externals", "svn:ignore", "svn:keywords", "svn:mergeinfo", "svn:mime-type", "svn:needs-lock"));
    Collections.sort(list);
    KNOWN_PROPERTIES = Collections.unmodifiableList(list);
  }

  /**
   * When false, the dialog pins recursion to EMPTY and keeps include-directory cleared and
   * disabled.
   */
  private final boolean depthEnabled;
  private final RecursionPanel recursionPanel;
  
  private EditableComboField propertyNameField;
  private RadioButton set;
  private RadioButton setBoolean;
  private RadioButton remove;
  private TextArea value;
  /**
   * Assigned in createRecursionPanel rather than directly in createComponent, so it is null until
   * that helper has run.
   */
  private CheckBoxField directory;
  private CheckBoxField force;
  
  /**
   * Result fields set by captureResult; propertyValue is null for delete, an empty string for a
   * flag property, or the entered text.
   */
  private String propertyName;
  private String propertyValue;
  private DepthSetting depth;
  private boolean force_;
  private boolean directory_;

  public PropertyEditDialog(boolean recursive, RecursionOptionsProvider recursionOptions, DialogSettings settings, @NotNull ParentWindow window) {
    super(2160, PropertyTexts.getSetOrDeleteMenuName(), PropertyTexts.getPropertyNameHint(), window);

    depthEnabled = recursive;
    recursionPanel = new RecursionPanel(recursionOptions, window);
    setTitle(PropertyTexts.getSetOrDeleteTitle());
    setPlacement(settings.getSetPropertiesDialog());
  }

  public void validate(@NotNull ChangeSource source) throws ValidationException {
    // Only the name is required; an empty value is handled in accept.
    if (propertyNameField.getValue() == null)
      throw new ValidationException("Please enter or select the property name.");
  }

  @Override
  @NotNull
  protected JComponent createComponent(@NotNull Container parent) {
    JComponent panel = ComponentFactory.createPanel(parent);

    propertyNameField = new EditableComboField(PropertyTexts.getPropertyColumnTitle(), panel);
    propertyNameField.setItems(KNOWN_PROPERTIES, false);
    
    // Radios
    FieldContext context = new FieldContext();
    this.set = new RadioButton(FormLabel.withColon(PropertyTexts.getSetValueToLabel()), context, panel);
    this.setBoolean = new RadioButton(PropertyTexts.getSetBooleanLabel(), context, panel);
    this.remove = new RadioButton(PropertyTexts.getDeletePropertyLabel(), context, panel);
    
    value = new TextArea(null, panel);
    value.setFixedSize(new Dimension(250, 80));

    // Has to come before updateFlags and before directory.addComponents below, because this call
    // creates the directory checkbox.
    JComponent recursionComponent = createRecursionPanel(panel);
    force = new CheckBoxField(PropertyTexts.getForceLabel(), panel);
    force.setSelected(false);
    
    // Listeners
    recursionPanel.addOptionsChangeListener(new PropertyChangeRefresher(this));
    propertyNameField.addChangeListener(new PropertyNameSelectionListener(this));
    propertyNameField.commit();

    // Selecting set first gives updateValueEditor a selected radio to swap for setBoolean when the
    // current name is a flag property.
    this.set.select();
    updateValueEditor();
    
    final PropertyValueChangeListener valueChangeListener = new PropertyValueChangeListener(this);
    this.set.addChangeListener(valueChangeListener);
    this.setBoolean.addChangeListener(valueChangeListener);
    this.remove.addChangeListener(valueChangeListener);
    getValidator().register(propertyNameField, this);

    // Applies the initial enabled states; when depth is disabled, recursion is then forced to
    // EMPTY.
    updateFlags();
    if (!depthEnabled) {
      recursionPanel.setRecursion(DepthSetting.EMPTY);
    }
    
    final ComponentBatch group = ComponentBatch.create();
    propertyNameField.addTo(group);
    this.set.addComponents(group);
    this.setBoolean.addComponents(group);
    this.remove.addComponents(group);
    recursionPanel.setFont(group);
    directory.addComponents(group);
    force.addComponents(group);
    group.apply();
    
    // Layout
    GridLayoutBuilder builder = new GridLayoutBuilder(panel);

    // Three columns (label, gap, filler) and rows for: name in row 0, radios in row 2, value area
    // in fill row 4, delete in row 6, recursion in row 8, force in row 10; rows 7 and 9 are
    // section-gap spacers.
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    builder.addGapRow();
    builder.addFillRow();
    builder.addGapRow();
    builder.addRow();
    builder.addRow(Theme.getInstance().getSectionGap());
    builder.addRow();
    builder.addRow(Theme.getInstance().getSectionGap());
    builder.addRow();

    builder.add(propertyNameField.getLabel(), 0, 0);
    builder.add(propertyNameField.getComponent(), 0, 2, true, false, true, false);

    // set and setBoolean share one cell, and updateValueEditor keeps exactly one of them visible.
    builder.add(set.getComponent(), 2, 0, 1, 3, true, true, true, false);
    builder.add(setBoolean.getComponent(), 2, 0, 1, 3, true, true, true, false);
    builder.add(value.getComponent(), 4, 2);
    builder.add(remove.getComponent(), 6, 0, 1, 3, true, true, true, false);

    builder.add(recursionComponent, 8, 0, 1, 3);
    builder.add(force.getComponent(), 10, 0, 1, 3, true, true, true, false);
    
    return panel;
  }

  @Override
  protected void captureResult() {
    this.propertyName = propertyNameField.getValue();
    if (this.set.isSelected()) {
      this.propertyValue = value.requireValue();
    } else if (this.setBoolean.isSelected()) {
      // A flag property is stored as the empty string, because null is what the delete choice
      // produces.
      this.propertyValue = "";
    } else {
      this.propertyValue = null;
    }
    this.depth = recursionPanel.getRecursion();
    this.force_ = force.isSelected();
    this.directory_ = directory.isSelected();
  }

  @Override
  protected void accept() {
      // An empty text value asks for confirmation first; declining returns without calling
      // super.accept.
      if (this.set.isSelected() && this.value.getValue() == null) {
          if (!Dialogs.confirm(PropertyTexts.getSetOrDeleteTitle(),
                              "No property value specified, do you want to continue?",
                              "You have specified no property value to set. TalvaTra can set the propery value blank, but you probably might want to remove the property at all. In this case choose '" + PropertyTexts.getDeletePropertyLabel() + "'.",
                              "Continue", false, getParentWindow()))
              return;
      }
      // Deleting svn:mergeinfo with the selected directory itself included also needs
      // confirmation.
      if (this.remove.isSelected() && "svn:mergeinfo".equals(this.propertyNameField.requireValue()) && this.directory.isSelected()) {
          if (!Dialogs.confirm(PropertyTexts.getSetOrDeleteTitle(),
                              "Do you actually want to delete the 'svn:mergeinfo' also for the currently selected directory?",
                              "Typically this command is used to get rid of 'svn:mergeinfo' for child directories and files. So '" + PropertyTexts.getIncludeDirectoryLabel() + "' should not be selected.",
                              "Continue", false, getParentWindow()))
              return;
      }
      super.accept();
  }

  public String getPropertyName() {
    return propertyName;
  }

    public String getPropertyValue() {
    return propertyValue;
  }

    public DepthSetting getDepth() {
    return depth;
  }

  public boolean isForce() {
    return force_;
  }

  public boolean isIncludeDirectory() {
    return directory_;
  }

  private JComponent createRecursionPanel(Container parent) {
    JComponent panel = ComponentFactory.createPanel(parent);
    
    GridConstraints constraints = new GridConstraints();
    JComponent recursive = recursionPanel.createPanel(constraints, panel);
    directory = new CheckBoxField(PropertyTexts.getIncludeDirectoryLabel(), panel);
    // Starts checked; updateFlags may later lock it on or force it off.
    directory.setSelected(true);
    
    GridLayoutBuilder builder = new GridLayoutBuilder(panel);
    builder.addColumn();
    builder.addGapColumn();
    builder.addFillColumn();
    builder.addRow();
    builder.addGapRow();
    builder.addRow();
    
    builder.add(recursive, 0, 0, 1, 3);
    builder.add(directory.getComponent(), 2, 2);
    
    return panel;
  }

  /**
   * Flag names show only setBoolean and hide the text area; other names show set together with the
   * text area. A selected radio that is about to be hidden is replaced by its visible twin, and a
   * selected remove is left alone. Example: name svn:needs-lock with set selected switches to
   * setBoolean and hides the value box.
   */
  final void updateValueEditor() {
    if (isLockProperty(this.propertyNameField.requireValue())) {
      if (this.set.isSelected()) {
        this.setBoolean.select();
      }
      this.value.setVisible(false);
      this.set.setVisible(false);
      this.setBoolean.setVisible(true);
    } else {
      if (this.setBoolean.isSelected()) {
        this.set.select();
      }
      this.setBoolean.setVisible(false);
      this.set.setVisible(true);
      this.value.setVisible(true);
    }
  }

  final void updateFlags() {
      // The text area is enabled only for the plain set choice.
      this.value.setEnabled(this.set.isSelected());
      if (this.depthEnabled) {
          this.recursionPanel.setAdvanced(true);
          // With depth EMPTY, include-directory is disabled and forced on; any other depth lets
          // the user toggle it and keeps its last state.
          final boolean isRecursing = this.recursionPanel.getRecursion() != DepthSetting.EMPTY;
          this.directory.setEnabled(isRecursing);
          if (!isRecursing) {
              this.directory.setSelected(true);
          }
      } else {
          // In non-recursive mode the box is forced off, but SetPropertiesAction still treats the
          // paths as direct when recursive is false.
          this.recursionPanel.setAdvanced(false);
          this.directory.setEnabled(false);
          this.directory.setSelected(false);
      }
  }

  /**
   * Names handled as on/off flags and edited through setBoolean instead of a text value.
   */
  private static boolean isLockProperty(String name) {
    return "svn:executable".equals(name) || "svn:needs-lock".equals(name);
  }
}
