package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkListener;

/**
 * A read-only HTML text whose links are told to listeners, added to its parent.
 */
final class HyperlinkPane {
    private final JEditorPane pane = new JEditorPane("text/html", "");

    HyperlinkPane(Container parent) {
        pane.setEditable(false);
        pane.setOpaque(false);
        ComponentFactory.addTo(pane, parent);
    }

    public void setHtml(String html) {
        pane.setText(html);
    }

    public void addListener(HyperlinkListener listener) {
        pane.addHyperlinkListener(listener);
    }

    public JComponent getComponent() {
        return pane;
    }
}
