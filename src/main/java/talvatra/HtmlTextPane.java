/*
 * Text pane that renders HTML and always matches the viewport width, so text in a scroll pane
 * wraps instead of scrolling sideways.
 */
package talvatra;

import javax.swing.JTextPane;
import javax.swing.text.EditorKit;
import javax.swing.text.html.HTMLEditorKit;

class HtmlTextPane extends JTextPane {
  HtmlTextPane() {
    super();
  }

  public boolean getScrollableTracksViewportWidth() {
    return true;
  }

  protected EditorKit createDefaultEditorKit() {
    return new HTMLEditorKit();
  }
}
