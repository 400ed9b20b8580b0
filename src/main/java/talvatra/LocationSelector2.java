/*
 * Combo box of connection profiles whose items run parallel to the locations list, so a combo
 * index maps straight to a profile. setLocations rebuilds both lists together. It selects a single
 * newly added profile if there is one, and otherwise keeps the previous selection. An empty list
 * puts one placeholder item into an inactive combo and clears locations, so getSelected then
 * returns null.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public final class LocationSelector2 implements FormElement {
  private final ComboBoxField combo;
  /**
   * Starts empty so that getSelected returns null before the first setLocations.
   */
  private List locations = Collections.emptyList();

  public LocationSelector2(String label, Container container) {
    this.combo = new ComboBoxField(label, container);
    this.combo.getComboBox().setMaximumRowCount(30);
    this.combo.focusComponent();
  }

  public void validate(ChangeSource source) throws ValidationException {
    if (source == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    // This element is registered only for its own combo, so any other source breaks the assertion.
    Assert.isTrue((source == this.combo));
    if (getSelected() == null)
      throw new ValidationException();
  }

  public AbstractLabeledField getComboBox() {
    ComboBoxField field = this.combo;
    if (field == null)
      throw new IllegalStateException("@NotNull method must not return null");
    return field;
  }

  public JComponent getComponent() {
    JComponent component = this.combo.getComponent();
    if (component == null)
      throw new IllegalStateException("@NotNull method must not return null");
    return component;
  }

  public boolean hasSelection() {
    return this.combo.hasValue();
  }

  public void setEditable(boolean editable) {
    this.combo.setEditable(editable);
  }

  public ConnectionProfile getSelected() {
    if (this.locations.isEmpty())
      return null;
    // Depends on the combo index lining up with locations, which setLocations keeps by replacing
    // items and list together.
    return (ConnectionProfile)this.locations.get(this.combo.getSelectedIndex());
  }

  public void select(ConnectionProfile profile) {
    int index = this.locations.indexOf(profile);
    // A profile that is not in the list leaves the selection unchanged.
    if (index < 0)
      return;
    this.combo.setSelectedIndex(index);
  }

  public void setLocations(List list) {
    if (list == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (list.isEmpty()) {
      this.locations = Collections.emptyList();
      this.combo.setItems(Collections.singletonList(RepositoryProfileTexts.getNoRepositoryDefined()));
      this.combo.setActive(false);
      return;
    }
    // removeAll compares with equals, so added holds the profiles missing from the previous list;
    // with old [A, B] and new [A, B, C], added is [C] and C gets selected.
    List added = new ArrayList(list);
    added.removeAll(this.locations);
    // Read before locations is replaced below, so this is the selection in the old list.
    ConnectionProfile selected = getSelected();
    ConnectionProfile toSelect = null;
    if (added.size() == 1) {
      toSelect = (ConnectionProfile)added.get(0);
    }
    List names = new ArrayList(list.size());
    for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
      ConnectionProfile profile = (ConnectionProfile)iterator.next();
      names.add(profile.getDisplayName());
      // The old selection is matched by identity, and only when no single new profile was found;
      // setting [A, B] again with B selected keeps B. If neither case applies, index falls back to
      // 0.
      if (toSelect == null &&  profile == selected) {
        toSelect = selected;
      }
    }
    int index = (toSelect != null) ? list.indexOf(toSelect) : -1;
    if (index < 0) {
      index = 0;
    }
    // Copying the list keeps later changes to the caller's list from breaking the index match with
    // the combo.
    this.locations = new ArrayList(list);
    this.combo.setItems(names);
    this.combo.setSelectedIndex(index);
    this.combo.setActive(true);
  }

  public List getLocations() {
    List list = Collections.unmodifiableList(this.locations);
    if (list == null)
      throw new IllegalStateException("@NotNull method must not return null");
    return list;
  }

  public void clear() {
    this.combo.acceptSelection();
  }

  public void requireSelection(String message) throws ValidationException {
    if (getSelected() == null)
      throw new ValidationException(message);
  }

  public void registerWith(ChangeRegistry registry) {
    registry.registerElement(this.combo, this);
  }

  public void addListener(ChangeListener3 listener) {
    this.combo.addChangeListener(listener);
  }

  public void layoutInto(ComponentBatch batch) {
    if (batch == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    this.combo.addComponents(batch);
  }
}
