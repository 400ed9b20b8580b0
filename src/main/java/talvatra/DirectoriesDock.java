package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * The directories panel of the project window: the directory tree, with the project tool bar
 * in its title line. It stores both on the frame, which builds the status view from them.
 */
final class DirectoriesDock extends DockablePanel {
    private final MainFrame frame;

    DirectoriesDock(MainFrame frame) {
        this.frame = frame;
    }

    protected JComponent createContent(Container parent) {
        frame.treeView = new TreeView();
        frame.treeView.setRootVisible(false);
        frame.treeView.setShowsRootHandles(true);
        JComponent titleLine = createTitleComponent(SectionPanes.createScratch());
        return SectionPanes.compose(null, titleLine, new ScrollPaneWrapper(frame.treeView.getComponent(), null), parent);
    }

    public JComponent createTitleComponent(Container parent) {
        if (frame.toolBar == null) {
            frame.toolBar = ComponentFactory.createToolBar("directories", parent);
        }
        return frame.toolBar;
    }
}
