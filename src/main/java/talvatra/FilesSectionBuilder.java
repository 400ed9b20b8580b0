package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the files pane of a repository browser: the file filter field and tool bar in the
 * header, and the file table, stored on the panel.
 */
final class FilesSectionBuilder extends SectionBuilder {
    private final RepositoryBrowserPanel panel;
    private final boolean compact;

    FilesSectionBuilder(RepositoryBrowserPanel panel, boolean compact) {
        this.panel = panel;
        this.compact = compact;
    }

    @NotNull
    protected JComponent createToolbar(@NotNull Container context) {
        JComponent header = ComponentFactory.createPanel(context);
        header.setLayout(new BorderLayout());
        header.setOpaque(false);
        panel.searchField = new SearchField("File Filter", header);
        panel.filesToolBar = ComponentFactory.createToolBar("files", header);
        header.add(panel.searchField.getPanel(), BorderLayout.CENTER);
        header.add(panel.filesToolBar, BorderLayout.EAST);
        return header;
    }

    @NotNull
    protected JComponent createContent(@NotNull Container context) {
        panel.filesTable = new TableHolder();
        JScrollPane pane = new ScrollPaneWrapper(panel.filesTable.getTable(), context);
        if (compact) {
            pane.setMinimumSize(new Dimension(100, 100));
            pane.setPreferredSize(new Dimension(300, 250));
        } else {
            ComponentSizing.setFixedSize(pane, new Dimension(300, 150));
        }
        return pane;
    }
}
