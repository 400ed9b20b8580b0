package talvatra;

import java.awt.Color;
import java.awt.Container;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A titled pane of a view: the subclass's header (a tool bar or a filter field) above its content,
 * registered in the view's pane group. The active pane of the view is framed in the selection
 * colour.
 */
abstract class SectionPanel {
    private JComponent pane;

    protected abstract JComponent createHeader(Container container);

    protected abstract JComponent createContent(Container container);

    /**
     * Builds the pane into the parent. The content is built first, as headers such as a filter
     * field work on it.
     */
    void install(String title, PaneGroup group, Container parent) {
        JComponent content = createContent(SectionPanes.createScratch());
        JComponent header = createHeader(SectionPanes.createScratch());
        pane = SectionPanes.compose(title, header, content, parent);
        group.register(title, this, Collections.singleton(content), Collections.singleton(header));
        setActive(false);
    }

    void setActive(boolean active) {
        Color color = UIManager.getColor(active ? "Table.selectionBackground" : "controlShadow");
        pane.setBorder(BorderFactory.createLineBorder(color != null ? color : Color.GRAY));
    }
}
