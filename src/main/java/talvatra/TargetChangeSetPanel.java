/*
 * Labeled combo box that lists change sets by their short message; the selected index maps
 * straight into the stored list. setChangeSets must run before getSelectedChangeSet, since the
 * list is only stored there.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class TargetChangeSetPanel {
  private final ComboBoxField list;
  private List changeSets;

  public TargetChangeSetPanel(String label, Container container) {
    list = new ComboBoxField(label, container);
    list.focusComponent();
  }

  public AbstractLabeledField getComponent() {
    return list;
  }

  public ChangeSet getSelectedChangeSet() {
    // An empty list returns null, even though the combo box shows a placeholder item.
    if (changeSets.isEmpty()) {
      return null;
    }
    return (ChangeSet)changeSets.get(list.getSelectedIndex());
  }

  public void setEnabled(boolean enabled) {
    list.setEnabled(enabled);
  }

  public void setChangeSets(List changeSets, ChangeSet defaultChangeSet) {
    this.changeSets = changeSets;

    if (changeSets.isEmpty()) {
      list.setItems(Collections.singletonList("No target change set available"));
      list.setActive(false);
    }
    else {
      List targetSets = new ArrayList(changeSets.size());
      // Stays at the first entry when there is no default or the default is not in the list.
      // Example: sets A, B and C with default B select index 1.
      int defaultChangeSetIndex = 0;

      int i = 0;
      for (Iterator j = changeSets.iterator(); j.hasNext(); i++) {
        ChangeSet changeSet = (ChangeSet)j.next();
        targetSets.add(changeSet.getShortMessage());

        if (defaultChangeSet != null && changeSet == defaultChangeSet) {
          defaultChangeSetIndex = i;
        }
      }

      list.setItems(targetSets);
      list.setSelectedIndex(defaultChangeSetIndex);
      list.setActive(true);
    }
  }

  public void addTo(ComponentBatch batch) {
    if (batch == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    list.addComponents(batch);
  }

  public boolean validate() {
    // A disabled combo box rejects the pick, so ChangeSetChooser resets its radio selection.
    // Otherwise the current selection is accepted.
    if (!list.getComponent().isEnabled()) {
      return false;
    }

    list.acceptSelection();

    return true;
  }
}
