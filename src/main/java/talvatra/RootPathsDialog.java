/*
 * Dialog for editing the list of working-copy root directories. A one-column table shows each root
 * as an absolute path, and it starts from the given FileSet. Entries change through the ListEditor
 * buttons or by dropping folders on the list. Every change reruns updateButtons, which warns when
 * several roots are listed but only one is allowed. On apply, each listed directory must pass an
 * SVN info lookup before the base apply runs. getResultPaths wraps the current list.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

final class RootPathsDialog extends DialogBase {
    private final boolean multipleAllowed;
    private final FileSet initialRoots;
    private final Repository2 session;
    /**
     * Package-visible so the drop handler, list source and change handler can reach it. It stays
     * null until createPanel runs, so updateButtons and getResultPaths need the panel to be built
     * first.
     */
    ConnectionList pathList;

    public RootPathsDialog(FileSet initialRoots, Repository2 session, boolean multipleAllowed, ParentWindow parent) {
        super(2160, "Change root paths of project working copies", "Add, delete or reorder the paths.", parent);
        this.initialRoots = initialRoots;
        this.session = session;
        this.multipleAllowed = multipleAllowed;
        setTitle(ProjectSettingsStrings.changeRootPathsTitle());
    }

    @NotNull
    @Override
    protected JComponent createPanel(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        List columns = new ArrayList<>();
        columns.add(new DirectoryRenderer(this, "Directory"));
        this.pathList = ConnectionList.of(columns);
        ItemList items = new ItemList(this.initialRoots.getFiles());
        this.pathList.setItems(items);
        // The listener is attached after setItems, so the initial load does not trigger it; the
        // explicit updateButtons call below covers that first state.
        items.addListener(new ListChangeHandler(this));
        ListEditor editor = new ListEditor(this.pathList, new DirectoryListSource(this));
        editor.setListener(null);
        ScrollPaneWrapper scrollPane = new ScrollPaneWrapper(editor.getTable(), panel);
        ComponentSizing.setPreferredSize(scrollPane, new Dimension(180, 120));
        // One handler is shared by three targets, the scroll pane, its viewport and the table, so
        // a drop anywhere over the list, including empty space below the rows, reaches it.
        DropTargetAdapter dropTarget = createDropTarget();
        new DropTarget(scrollPane, dropTarget);
        new DropTarget(scrollPane.getViewport(), dropTarget);
        new DropTarget(editor.getTable(), dropTarget);
        JComponent buttons = editor.createButtonPanel(Collections.emptyList(), panel);
        editor.setBatch(ComponentBatch.create());
        updateButtons();
        GridLayoutBuilder k = new GridLayoutBuilder(panel);
        k.addFillColumn();
        k.addGapColumn();
        k.addColumn();
        k.addFillRow();
        k.add(scrollPane, 0, 0);
        k.add(buttons, 0, 2);
        return panel;
    }

    @Override
    protected void initialize() {
    }

    @Override
    protected void applyChanges() {
        // The repository is closed in the finally block on every path, including the early return
        // after an error.
        Repository repository = this.session.getRepository();
        try {
            for (File dir : (List<File>) this.pathList.getItems().getItems()) {
                try {
                    // The first directory that fails stops the loop: an error is shown and the
                    // base apply is skipped, so nothing is committed. An empty list passes without
                    // any lookup.
                    RepositoryLookup.getInfo(dir, repository);
                } catch (SVNException e) {
                    Dialogs.showError(getTitle(), "The directory '" + dir.getAbsolutePath() + "' seems to be no valid SVN directory.", "Details: " + e.getMessage(), false, getParentWindow());
                    return;
                }
            }
        } finally {
            repository.close();
        }
        super.applyChanges();
    }

    /**
     * Builds the FileSet from the table's current items, whether or not they passed validation.
     */
    public FileSet getResultPaths() {
        return new FileSet(this.pathList.getItems().getItems());
    }

    private DropTargetAdapter createDropTarget() {
        return new DirectoryDropHandler(this);
    }

    /**
     * Example: 0 rows clears the message; 2 rows with multipleAllowed false shows the edition
     * warning; 1 row, or any count when multiple roots are allowed, clears the warning.
     */
    final void updateButtons() {
        int rows = this.pathList.getItems().size();
        if (rows == 0) {
            setMessage(null, false);
        } else if (!this.multipleAllowed && rows > 1) {
            setWarning("Please select exactly one directory. Multiple working copies are only available in the Professional edition.");
        } else {
            setWarning((String) null);
        }
    }
}
