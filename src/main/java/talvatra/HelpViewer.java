/*
 * Builds the help window from the contents tree and one read-only HTML pane. The constructor reads
 * the topics first, so a HelpException from the contents stops the window from being built. Tree
 * selections and activated links both end in showPage, which loads a URL into the single pane.
 * Topics first go through the loader to turn their page names into URLs. The constructor already
 * shows the root topic's page, and show() only makes the finished frame visible.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The help window: the topics of the contents on the left, the selected page on the right.
 */
final class HelpViewer {
    private final JFrame frame;
    private final JEditorPane page;
    private final HelpResourceLoader loader;

    HelpViewer(String title, HelpContentStream content, HelpResourceLoader loader, HelpConfiguration configuration) throws HelpException {
        this.loader = loader;
        // readTopics closes the stream whether it succeeds or fails.
        DefaultMutableTreeNode topics = content.readTopics(title);

        page = new JEditorPane();
        page.setEditable(false);
        page.setContentType("text/html");
        // Only ACTIVATED events (clicks) follow a link, not hovering, and links whose URL is null
        // are ignored, so a page always replaces the last one in the same pane.
        page.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
                    showPage(e.getURL());
                }
            }
        });

        final JTree tree = new JTree(topics);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // Null when the selection is cleared; otherwise each node holds a HelpTopic,
                // because readTopics builds every node that way.
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
                if (node != null) {
                    showTopic((HelpContentStream.HelpTopic) node.getUserObject());
                }
            }
        });

        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JScrollPane(page));
        split.setDividerLocation(250);
        frame = new JFrame(title);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.getContentPane().add(split, BorderLayout.CENTER);
        frame.setSize(new Dimension(900, 650));
        frame.setLocationRelativeTo(null);
        // Shows the root's page at once when the contents' root element has an href.
        showTopic((HelpContentStream.HelpTopic) topics.getUserObject());
    }

    void show() {
        frame.setVisible(true);
    }

    private void showTopic(HelpContentStream.HelpTopic topic) {
        // A missing href attribute comes back as an empty string, so such a topic only groups
        // subtopics and selecting it leaves the current page shown.
        if (topic.page.length() == 0) {
            return;
        }
        URL url = loader.getPage(topic.page);
        if (url != null) {
            showPage(url);
        }
    }

    private void showPage(URL url) {
        try {
            page.setPage(url);
        } catch (IOException e) {
            page.setText("<html><body>Cannot open " + url + ": " + e.getMessage() + "</body></html>");
        }
    }
}
