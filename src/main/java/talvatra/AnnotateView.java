/*
 * Swing window that shows a file's annotated lines one revision at a time, with a revision
 * chooser, a colouring panel and a text editor. The constructor wires one shared line list,
 * formatter and change buffer into the editor and the colouring panel. createContent fills the
 * chooser with revisions newest first, selects the newest and loads its lines through setLines.
 * Menus are built in onAttach and torn down in onDetach; createMenuBar and setBusy dereference
 * that menu controller, so onAttach must have run first.
 */
package talvatra;

import java.awt.Container;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

import org.jetbrains.annotations.NotNull;

public final class AnnotateView extends OperationPanel2 implements SettingsListener {
    /**
     * Uses short date and time styles; RevisionNameColumn also reads it to label revisions in the
     * chooser.
     */
    final AnnotationFormatter lineTableModel;
    private final AnnotateSelectionModel revisionList;
    private final LogSession context;
    private final RevisionActions actions;
    private final Accelerator owner;

    final RevisionHistory revisions;
    /**
     * Shared by the line provider and all three colouring handlers; setLines replaces its content
     * each time another revision is shown.
     */
    private final LogStatistics lineList = new LogStatistics();
    private final FileLines fileLines;
    final TextEditor editor;
    final ColorByChooser detailsPanel;
    private final ListenerRegistry registry;
    /**
     * Assigned in createContent, so it is null until the content is built.
     */
    ListModel revisionTable;
    private AnnotateMenuBuilder menuController;
    /**
     * createContent sets it to the first entry of the newest-first list.
     */
    AnnotatedRevision selectedRevision;

    /**
     * Rejects a null actions or owner with IllegalArgumentException before creating anything. It
     * then builds a presenter from presenterSource and shows a new view.
     */
    public static void open(final RevisionHistory revisions, final String title, final ParentWindow window, final LogSession context, @NotNull final RevisionActions actions, @NotNull final Accelerator owner, final Credentials presenterSource) {
        if (actions == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        }
        if (owner == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        final DialogPresenter dialogPresenter = presenterSource.createPresenter();
        new AnnotateView(actions, owner, window, revisions, title, context, dialogPresenter).show();
    }

    private AnnotateView(@NotNull final RevisionActions actions, @NotNull final Accelerator owner, final ParentWindow parentWindow, final RevisionHistory revisions, final String title, final LogSession context, @NotNull final DialogPresenter dialogPresenter) {
        super(RunnableManager.createDefault(), true, parentWindow, dialogPresenter);

        if (actions == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (owner == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (dialogPresenter == null) {
            throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        }
        this.actions = actions;
        this.owner = owner;
        this.revisions = revisions;
        this.context = context;
        // Uses DateFormat's short date and short time styles in the default locale.
        lineTableModel = new AnnotationFormatter(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT));

        final LogContext logContext = context.getContext();
        registry = logContext.getRegistry();
        this.fileLines = FileLines.of(null);

        // The same change buffer goes to both the editor and the colouring panel, which ties the
        // two together.
        final ChangeBuffer changeBuffer = new ChangeBuffer();
        final LineProvider lineProvider = new LineProvider(fileLines, lineList, lineTableModel);
        editor = new TextEditor(changeBuffer, lineProvider);

        final List handlers = createLineHandlers(lineTableModel);

        detailsPanel = new ColorByChooser(handlers, changeBuffer);
        // This selection model is later passed to the menu builder and bound to the editor in
        // createContent.
        revisionList = new AnnotateSelectionModel(this, context);
        setTitle(title);
    }

    @Override
    protected JComponent createContent(final Container container) {
        final JComponent panel = ComponentFactory.createPanel(container);

        final GridConstraints constraints = new GridConstraints();

        final EditionComponents editionComponents = new EditionComponents(context.getRevisionSpan());
        final RevisionNameColumn tableModel = new RevisionNameColumn(this, editionComponents.createComboBox(AnnotateResources.getRevisionLabel(), panel));
        revisionTable = tableModel;
        // The chooser is refreshed before any items are set on it.
        revisionTable.refresh();

        final List sortedRevisions = sortedRevisions(revisions);
        revisionTable.setItems(sortedRevisions);
        // The chooser is enabled only when there is more than one revision to switch between.
        revisionTable.setEnabled(sortedRevisions.size() > 1);
        revisionTable.addChangeListener(new ChangeListenerImpl(this));

        // Index 0 is the greatest revision, because sortedRevisions reverses the natural order
        // after checking that the list is not empty.
        selectedRevision = (AnnotatedRevision)sortedRevisions.get(0);

        final JComponent fileComponent = editor.createComponent(true, panel);
        revisionList.bind(editor.getEditorPane().getTextComponent(), tableModel);

        final JComponent colorComponent = detailsPanel.buildView(constraints, panel);

        // The newest revision's lines are loaded before the layout is assembled.
        setLines(revisions.linesFor(selectedRevision));

        // Uses the same gap on all four sides.
        final Insets insets = new Insets(GridLayoutBuilder.GAP, GridLayoutBuilder.GAP, GridLayoutBuilder.GAP, GridLayoutBuilder.GAP);

        // The grid has five columns: left margin, chooser, gap, a fill column and right margin. It
        // has five rows, with gaps between the first three rows and a fill row last.
        final GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addColumn(insets.left);
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addColumn(insets.right);
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addFillRow();

        layout.add(tableModel.getComponent(), 0, 1);
        layout.add(colorComponent, 2, 1, 1, 3);
        layout.add(fileComponent, 4, 0, 1, 5);

        return panel;
    }

    private void initMenus() {
        menuController = new AnnotateMenuBuilder(this, context, actions, owner, revisionList, getParentWindow());
    }

    @Override
    @NotNull
    protected JMenuBar createMenuBar() {
        final JMenuBar bar = menuController.createMenuBar();
        if (bar == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return bar;
    }

    @Override
    protected JComponent createToolBarPanel(final Container container) {
        // This view has no tool bar panel.
        return null;
    }

    @Override
    protected void setBusy(final boolean busy) {
        // The busy state is forwarded to the menu controller.
        menuController.setTrackContent(busy);
    }

    /**
     * A settings change refreshes the editor's text component so the annotations are repainted.
     */
    public void onChanged() {
        editor.getEditorPane().getTextComponent().refresh();
    }

    @Override
    protected void onAttach() {
        super.onAttach();

        // This view listens for settings changes only while attached; onDetach removes the
        // listener before deactivating the menus and calling super.
        registry.addListener(this);
        initMenus();
    }

    @Override
    protected void onDetach() {
        registry.removeListener(this);

        menuController.deactivate();

        super.onDetach();
    }

    @Override
    protected void setParent(final ParentWindow parentWindow) {
        super.setParent(parentWindow);
    }

    /**
     * Maps the caret offset to its document line and returns the revision held by that line's
     * LineEntry. Returns null when no line lies at the offset.
     */
    public AnnotatedRevision getCaretRevision() {
        final TextComponent textComponent = editor.getEditorPane().getTextComponent();

        final int offset = textComponent.getCaretPosition();
        final DocumentLine line = textComponent.getModel().getLines().lineAt(offset);
        if (line == null) {
            return null;
        }

        return (AnnotatedRevision)((LineEntry)line.getUserObject()).getRevision();
    }

    /**
     * The handlers share the line list and one repaint callback: the text renderer first, then the
     * time scheme, then the author scheme. ColorByChooser receives them in this list order.
     */
    private List createLineHandlers(final AnnotationFormatter formatter) {
        final RepaintAfterRefresh repaintAfterRefresh = new RepaintAfterRefresh(this);
        final List handlers = new ArrayList();

        handlers.add(new AnnotateTextRenderer(this, repaintAfterRefresh, lineList, formatter));
        handlers.add(new TimeRevisionScheme(repaintAfterRefresh, lineList));
        handlers.add(new AuthorRevisionScheme(repaintAfterRefresh, lineList));
        return handlers;
    }

    /**
     * Copies the history's revisions, sorts them by natural order and reverses the result, so
     * index 0 holds the greatest revision.
     */
    private List sortedRevisions(final RevisionHistory history) {
        final List list = new ArrayList(history.getRevisions());
        Preconditions.checkState(list.size() > 0);
        Collections.sort(list);
        Collections.reverse(list);
        return list;
    }

    /**
     * Updates the shared line list first, then builds a fresh line table keyed by each LineEntry's
     * key and installs it in the editor. The colouring panel is refreshed last, so it sees the new
     * data.
     */
    void setLines(final List lines) {
        final LineTable lineTable = new LineTable(null, new LineIndex(), LineSort.DEFAULT);

        lineList.update(lines);

        for (final Iterator i = lines.iterator(); i.hasNext(); ) {
            final LineEntry line = (LineEntry)i.next();
            lineTable.put(line.getKey(), line);
        }

        editor.getEditorPane().setLineTable(lineTable);

        detailsPanel.refresh();
    }
}
