/*
 * Option page with one checkbox, driven through ItemSelectionState. matchesState decides whether
 * the page applies, applyState enables the box and sets it from the working copy's keep-locks
 * setting, and collectState writes its value back into the state. createComponent must run before
 * the other methods, since it creates the checkbox they use.
 */
package talvatra;

import java.awt.Container;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;

/**
 * Option page with a single keep-locks checkbox. It applies only while some group has at least one
 * selected path.
 */
final class UnlockOptionsPage extends TitledPanelBase {
    private CheckBoxField panel;
    private final CommitContextProvider model;

    public UnlockOptionsPage(CommitContextProvider model) {
        this.model = model;
    }

    @Override
    public JComponent createComponent(Container container) {
        if (container == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        JComponent panel2 = ComponentFactory.createPanel(container);
        // The checkbox uses the unlock option text, the same label UnlockPanel gives its first
        // radio button.
        this.panel = new CheckBoxField(Messages.getUnlockOptionLabel(), panel2);
        GridLayoutBuilder builder = new GridLayoutBuilder(panel2);
        builder.addFillColumn();
        builder.addRow();
        builder.add(this.panel.getComponent(), 0, 0);
        if (panel2 != null) {
            return panel2;
        }
        throw new IllegalStateException("@NotNull method must not return null");
    }

    @Override
    public JComponent getHeaderComponent() {
        return this.panel.getComponent();
    }

    @Override
    public void setUiState(Project2 context) {
        if (context == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
    }

    @Override
    public boolean matchesState(ItemSelectionState state) {
        if (state == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // Returns on the first group with any path to unlock; no groups, or only groups with empty
        // sets, give false.
        Iterator it = state.getItems().iterator();
        while (it.hasNext()) {
            CommitBatch group = (CommitBatch) it.next();
            Set paths = group.getPathsToUnlock();
            if (paths.size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void collectState(ItemSelectionState state) {
        if (state == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        state.setChecked(this.panel.isChecked());
    }

    @Override
    public void finish() {
    }

    @Override
    public void applyState(ItemSelectionState state) {
        if (state == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // The box is enabled only if some group has a change whose entry path is also in that
        // group's unlock set. A group that lists only other paths leaves it disabled.
        boolean unlockEnabled = false;
        Iterator it = state.getItems().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            CommitBatch group = (CommitBatch) it.next();
            Iterator itemIt = group.getChanges().iterator();
            while (true) {
                if (!itemIt.hasNext()) {
                    break;
                }
                Change change = (Change) itemIt.next();
                if (group.getPathsToUnlock().contains(change.getEntry().getPath())) {
                    unlockEnabled = true;
                    // This break leaves only the inner loop; the outer loop goes on, which cannot
                    // clear a flag that is already true.
                    break;
                }
            }
        }
        this.panel.setEnabled(unlockEnabled);
        // The value written next replaces this one, so the box ends up matching
        // isKeepLocksOnCommit whether or not it is enabled.
        this.panel.setChecked(false);
        boolean lockMode = this.model.getWorkingCopySettings().isKeepLocksOnCommit();
        this.panel.setChecked(lockMode);
    }

    @Override
    public void setConfirmed(boolean confirmed) {
    }
}
