/*
 * Builds a read-only editor pane, inside a scroll pane, that shows the bundled license.html page.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

public final class LicenseViewer
{
    public static JComponent createViewer(Container parentComponent)
    {
        URL url = License.class.getResource("/license.html");
        // A missing resource ends the JVM with status 1.
        if (url == null)
            System.exit(1);

        try
        {
            JEditorPane editor = new JEditorPane();
            editor.setEditable(false);

            // off the event thread, wait until the page has been loaded
            if (SwingUtilities.isEventDispatchThread())
                editor.setPage(url);
            else
            {
                // The gate starts closed, and PageLoadListener opens it when the page property
                // changes, so this method returns only after the page has loaded.
                Gate finished = new Gate(false);
                editor.addPropertyChangeListener("page", new PageLoadListener(finished));
                editor.setPage(url);
                finished.awaitOpen();
            }

            return ScrollPanes.create(editor, new Dimension(450, 200), parentComponent);
        } catch (IOException e)
        {
            // A page load failure yields null instead of a component.
            return null;
        }
    }
}
