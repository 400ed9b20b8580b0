/*
 * Modal dialog around a MergeSelectionPanel, seeded with an initial set of suggested moves. The
 * panel is built in the constructor, but its table only exists once createComponent has run. The
 * chosen result is copied out in captureResult, so getResult stays null until then.
 */
package talvatra;

import java.awt.Container;
import java.util.Set;

import javax.swing.JComponent;

public final class MergeSelectionDialog extends Dialog {
    private final MergeSelectionPanel panel;
    private final Set initialSelection;
    private Set result;

    public MergeSelectionDialog(Set initialSelection, RepositoryAccess repositoryAccess, ResultHandler2 mergeInfoProvider, Preferences revisionProvider, RepoManager pathResolver, Credentials errorHandler, AppContext statusLoader, ParentWindow context) {
        super(2160, context);
        this.initialSelection = initialSelection;
        this.panel = new MergeSelectionPanel(400, repositoryAccess, mergeInfoProvider, revisionProvider, pathResolver, errorHandler, statusLoader, context);
        setTitle(UiText.getMergeSelectionTitle());
    }

    @Override
    protected JComponent createComponent(Container parent) {
        if (parent == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        JComponent content = this.panel.createPanel(null, parent);
        // This call must follow createPanel, because createPanel is what creates the table model
        // the rows are put into.
        this.panel.setSelectedGroups(this.initialSelection);
        if (content == null) throw new IllegalStateException("@NotNull method must not return null");
        return content;
    }

    @Override
    protected void captureResult() {
        // The result holds the chosen MoveLink of each checked row, not the SuggestedMove objects
        // passed in.
        this.result = this.panel.getSelectedGroups();
    }

    public Set getResult() {
        return this.result;
    }
}
