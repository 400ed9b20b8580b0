/*
 * Dialog that shows the candidate cache roots in a path chooser with two check boxes for complete
 * history and forced update. createContent builds the form from the constructor's values, and
 * captureResult copies the user's choices into separate fields that the getters return. The start
 * and end URLs only pass through the dialog unchanged. Callers should check isValid before showing
 * it, because building the form needs at least one candidate.
 */
package talvatra;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * Asks which directory's log to keep in the log cache when a log is read: one of the candidate
 * directories (the path and its parents up to the repository root), whether to read the complete
 * history, and whether to update the cached revisions first.
 */
final class CacheRootChooser extends AbstractPanelDialog {
    /**
     * Candidate roots, the path and its parents; createContent assumes the list is non-empty.
     */
    private final List entries;
    private final RepositoryUrl startUrl;
    private final RepositoryUrl endUrl;
    private final RepositoryUrl pathUrl;
    private final RepositoryUrl rootUrl;
    /**
     * Initial states of the check boxes; the user's answers are kept apart in the *Selected
     * fields.
     */
    private final boolean fetchAll;
    private final boolean forceUpdate;
    private PathLabelRenderer rootField;
    private CheckBoxField fetchAllField;
    private CheckBoxField forceUpdateField;
    /**
     * Stay null and false until captureResult runs, so isFetchAll reports false before acceptance
     * even when fetchAll was true.
     */
    private RepositoryUrl selectedRoot;
    private boolean fetchAllSelected;
    private boolean forceUpdateSelected;

    CacheRootChooser(List entries, RepositoryUrl startUrl, RepositoryUrl endUrl, RepositoryUrl pathUrl, RepositoryUrl rootUrl,
                     boolean fetchAll, boolean forceUpdate, ParentWindow parentWindow) {
        super(0x20 | 0x40 | 0x800, parentWindow);
        this.entries = entries;
        this.startUrl = startUrl;
        this.endUrl = endUrl;
        this.pathUrl = pathUrl;
        this.rootUrl = rootUrl;
        this.fetchAll = fetchAll;
        this.forceUpdate = forceUpdate;
        setTitle(LogCacheMessages.chooseRootTitle());
    }

    /** Whether there is a directory to choose. */
    boolean isValid() {
        return entries != null && !entries.isEmpty();
    }

    @Override
    protected JComponent createContent(@NotNull JComponent parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        JLabel hint = FormLabel.createLabel(LogCacheMessages.chooseRootHint(String.valueOf(pathUrl)), panel);
        rootField = new PathLabelRenderer(this, LogCacheMessages.chooseRootLabel(), panel);
        rootField.setItems(entries);
        // Preselects the given root only if it is one of the candidates, otherwise the first
        // candidate; an empty list would throw here.
        rootField.setSelectedItem(rootUrl != null && entries.contains(rootUrl) ? rootUrl : entries.get(0));
        fetchAllField = new CheckBoxField(LogCacheMessages.fetchAllLabel(), panel);
        fetchAllField.setSelected(fetchAll);
        forceUpdateField = new CheckBoxField(LogCacheMessages.forceUpdateLabel(), panel);
        forceUpdateField.setSelected(forceUpdate);

        ComponentBatch batch = ComponentBatch.create();
        fetchAllField.addComponents(batch);
        forceUpdateField.addComponents(batch);
        batch.apply();

        // One column that fills the width, with rows for hint, gap, root chooser, gap and the two
        // check boxes together; the add calls use these row indexes 0, 2, 4 and 5.
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addFillColumn();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addRow();
        layout.add(hint, 0, 0);
        layout.add(rootField.getComponent(), 2, 0);
        layout.add(fetchAllField.getComponent(), 4, 0);
        layout.add(forceUpdateField.getComponent(), 5, 0);
        return panel;
    }

    @Override
    protected void captureResult() {
        // The chooser only holds entries from the candidate list, so the cast to RepositoryUrl
        // holds.
        selectedRoot = (RepositoryUrl) rootField.getSelectedItem();
        fetchAllSelected = fetchAllField.isSelected();
        forceUpdateSelected = forceUpdateField.isSelected();
    }

    /** The chosen directory; null before the dialog was accepted. */
    RepositoryUrl getSelectedRoot() {
        return selectedRoot;
    }

    boolean isFetchAll() {
        return fetchAllSelected;
    }

    boolean isForceUpdate() {
        return forceUpdateSelected;
    }

    /**
     * Handed back unchanged for the caller to continue reading the log with.
     */
    RepositoryUrl getStartUrl() {
        return startUrl;
    }

    RepositoryUrl getEndUrl() {
        return endUrl;
    }
}
