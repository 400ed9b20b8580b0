package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JComponent;

/**
 * The files panel of the project window: the file table, with the name filter and the file tool
 * bar in its title line. It stores them on the frame, which builds the status view from them.
 */
final class FilesDock extends DockablePanel {
    private final MainFrame frame;
    private JComponent titleLine;

    FilesDock(MainFrame frame) {
        this.frame = frame;
    }

    protected JComponent createContent(Container parent) {
        frame.tableModel = ListModel2.create(frame.statusSettings.getColumns(), true);
        JComponent line = createTitleComponent(SectionPanes.createScratch());
        return SectionPanes.compose(null, line, new ScrollPaneWrapper(frame.tableModel.getView(), null), parent);
    }

    public JComponent createTitleComponent(Container parent) {
        if (titleLine == null) {
            titleLine = ComponentFactory.createPanel(parent);
            titleLine.setLayout(new BorderLayout());
            frame.searchField = new SearchField("File Filter", titleLine);
            frame.secondaryToolBar = ComponentFactory.createToolBar("files", titleLine);
            titleLine.add(frame.searchField.getPanel(), BorderLayout.CENTER);
            titleLine.add(frame.secondaryToolBar, BorderLayout.EAST);
        }
        return titleLine;
    }
}
