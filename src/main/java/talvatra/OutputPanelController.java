/*
 * Builds and owns the output view. createPanel creates the panel, a tree view with its model, the
 * model tree and a view controller, and the other methods work on those objects. createPanel must
 * therefore run first. The tool bar is set only later, when the panel builds its component, so
 * attach and attachToolBar depend on that. The tree starts disabled until enableTree activates the
 * model and enables the tree.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public final class OutputPanelController {

    private final Context context;
    private final ViewGroup outputSettings;
    private final LogContext mainWindow;

    ModelTree tree;
    private TreeModelImpl treeModel;
    private ViewController outputContext;
    private ToolPanel panel;
    JToolBar toolBar;

    public OutputPanelController(LogContext mainWindow, ViewGroup outputSettings, Context context) {
        this.mainWindow = mainWindow;
        this.outputSettings = outputSettings;
        this.context = context;
    }

    public ViewController getOutputContext() {
        return outputContext;
    }

    public void attachPopupMenu(JPopupMenu menu) {
        tree.setPopupProvider(PopupSupport.of(menu));
    }

    public Task getSelection() {
        return treeModel.getTask();
    }

    public ResolvedFilter resolveFilter(ActionTitle spec) {
        return FilterFactory.create(treeModel, spec, outputContext.getBusyIndicator());
    }

    public void enableTree() {
        treeModel.setActive(true);
        tree.setEnabled(true);
    }

    public void disableTree() {
        // Deactivates the model as well as disabling the tree; enableTree switches both on again.
        treeModel.setActive(false);
        tree.setEnabled(false);
    }

    public ToolPanel createPanel() {
        panel = new OutputPanel2(this, "output", "Output");

        TreeView treeView = new TreeView();

        treeModel = new TreeModelImpl(treeView);
        treeView.setModel(treeModel);

        tree = new ModelTree(treeView);
        tree.setLargeModel(true);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new OperationCellRenderer());
        // Starts disabled; of the methods here, only enableTree turns it on again.
        tree.setEnabled(false);
        tree.initialize();

        outputContext = new ViewController(treeModel, context.getParentWindow());
        // The preferred size of 100 by 50 applies to the tree together with the panel's component.
        ComponentSizing.setPreferredSize(new SizedComponent(tree, panel.getComponent()), new Dimension(100, 50));
        return panel;
    }

    /**
     * Hands the output tool bar to the window's container of tool bars. createPanel must have run
     * and the panel must have been shown, which creates the tool bar.
     */
    public void attach(final ToolBarContainer container) {
        container.add(ToolBarItem.create(toolBar, ToolBarStyle.SMALL), Placement.DEFAULT);
    }

    public void attachToolBar(final Layout outerLayout, final Constraints panelCoordinates) {
        final ToolBarSpec tools = ToolBarSpec.create(toolBar, Placement.DEFAULT);
        outerLayout.add(tools, panelCoordinates);
        // Uses the toolBar that OutputPanel2 stored when it created its component.
        panel.setToolBar(tools);
    }
}
