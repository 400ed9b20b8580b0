package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.RootPaneContainer;

/**
 * Fills a window with a view: content, then menu bar and tool bar, and detaches the view when the
 * window closes.
 */
final class ViewWindows {
    private ViewWindows() {
    }

    static void install(RootPaneContainer window, MenuItemSourceHolder holder, ActionContext context) {
        Container pane = window.getContentPane();
        pane.setLayout(new BorderLayout());
        JComponent content = context.createTree(pane);
        context.attach(holder);
        JMenuBar menuBar = context.createMenuBar();
        if (menuBar != null) {
            window.getRootPane().setJMenuBar(menuBar);
        }
        JComponent toolBar = context.createToolBarPanel(pane);
        // The factories add to the pane without constraints; place the parts where they belong.
        pane.removeAll();
        pane.add(content, BorderLayout.CENTER);
        if (toolBar != null) {
            pane.add(toolBar, BorderLayout.NORTH);
        }
        ((Window) window).addWindowListener(new ViewWindowCloser(context));
    }

    static void show(Window window, Dimension size) {
        window.setSize(size);
        window.setLocationRelativeTo(window.getOwner());
        window.setVisible(true);
    }
}
