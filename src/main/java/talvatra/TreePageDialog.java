/*
 * Dialog that lists pages in a tree beside a card container and shows the selected page with its
 * title above it. Subclasses add pages inside fillPageCards, and each page becomes a PageNode
 * under the root or a given parent. pageMap links each page component back to its node. Tree
 * selection and shown cards drive each other: the selection handler calls showPage, and the card
 * listener selects the node of whatever card appears.
 */
package talvatra;

import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TreePageDialog extends ContentDialog
{
    private JLabel titleLabel;
    /**
     * The first page added cannot be shown while fillPageCards runs, because titleLabel does not
     * exist yet, so createComponent shows it afterwards.
     */
    private PageNode pendingPage;
    @NotNull
    final Map pageMap;
    @NotNull
    final TreeView treeModel;
    private ContainerBuilder pageCards;

    /**
     * Creates a new instance of {@code TreePageDialog}.
     *
     * @param flags  the flags passed to the base dialog
     * @param parent the parent window
     */
    public TreePageDialog(int flags, @NotNull ParentWindow parent)
    {
        super(flags, parent);

        pageMap = new HashMap();
        treeModel = new TreeView(new PageNode(null, "Root"));
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container owner)
    {
        JComponent panel = ComponentFactory.createPanel(owner);

        pageCards = new ContainerBuilder(panel);
        fillPageCards(pageCards);

        TreeComponent tree = new TreeComponent(treeModel);
        tree.initialize();
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setLargeModel(false);
        tree.expand(((PageNode) treeModel.getRoot()).getPath(), true);
        tree.setVisibleRowCount(getVisibleRowCount());
        tree.addTreeSelectionListener(new TreeSelectionHandler4(this, tree));

        TreeScrollPane treePanel = new TreeScrollPane(tree, panel);

        titleLabel = new HeaderLabel("Page title", panel);
        titleLabel.setFont(ComponentFactory2.getTitleFont());

        pageCards.addCardListener(new PageCardListener(this));
        // Shows the first added page once titleLabel and the card listener exist, then clears
        // pendingPage so it is not shown again.
        if (pendingPage != null)
        {
            showPage(pendingPage);
            pendingPage = null;
        }

        GridLayoutBuilder grid = new GridLayoutBuilder(panel);
        grid.addColumn();
        grid.addGapColumn();
        grid.addFillColumn();
        grid.addRow();

        grid.addRow(6);
        grid.addFillRow();

        grid.add(treePanel, 0, 0, 3, 1);
        grid.add(titleLabel, 0, 2);
        grid.add(pageCards, 2, 2);

        return panel;
    }

    protected abstract void fillPageCards(@NotNull Container panel);

    @Override
    protected void onDispose()
    {
        super.onDispose();

        ComponentSizing.updateSizes(pageCards.getCurrent());
    }

    /**
     * Reads the tree's current row count; subclasses can override this to set how many rows the
     * tree shows.
     */
    protected int getVisibleRowCount()
    {
        return treeModel.getTree().getRowCount();
    }

    @NotNull
    protected final PageNode addPage(@NotNull JComponent innerComponent, @NotNull String title, PageNode parent)
    {
        PageNode node = createNode(innerComponent, title, parent);

        // simply show the first page
        if (pendingPage == null)
            pendingPage = node;

        return node;
    }

    @NotNull
    protected final PageNode addPlaceholderPage(@NotNull String title, PageNode parent)
    {
        // Builds the panel inside pageCards, so this must only be called after createComponent has
        // created pageCards, for example from fillPageCards.
        JComponent panel = ComponentFactory.createPanel(pageCards);
        JComponent label = ComboBox.create("Please select a subcategory.", ComponentFactory2.getSmallFont(), panel);

        GridLayoutBuilder grid = new GridLayoutBuilder(panel);
        grid.addFillColumn();
        grid.addRow();

        grid.add(label, 0, 0);

        return createNode(panel, title, parent);
    }

    @NotNull
    protected final PageNode addPageFrom(@NotNull PageContent provider, PageNode parent, @NotNull Container owner)
    {
        JComponent pageComponent = provider.createComponent(owner);

        return addPage(pageComponent, provider.getTitle(), parent);
    }

    protected final void focusTree()
    {
        treeModel.getTree().requestFocusInWindow();
    }

    protected final void showPage(PageNode node)
    {
        JComponent component = node.component;

        // ignore non-page nodes
        if (component == null)
            return;

        // Selection is set before the card switch; the selection handler may call back into
        // showPage for the same node.
        treeModel.getTree().setSelectionPath(node.getPath());
        pageCards.show(component);
        titleLabel.setText(node.getLabel());
    }

    void selectNode(@Nullable PageNode node)
    {
        if (node == null)
            return;

        showPage(node);
    }

    private PageNode createNode(JComponent innerComponent, String title, PageNode parent)
    {
        PageNode node = new PageNode(innerComponent, title);

        // A null parent means a top-level page: the node is attached under the hidden root.
        if (parent == null)
            parent = (PageNode)Assert.notNull((PageNode)treeModel.getRoot());

        parent.addChild(node);
        // Registering the component lets the card listener find this node when its card is shown.
        pageMap.put(innerComponent, node);

        return node;
    }
}
