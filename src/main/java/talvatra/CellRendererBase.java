/*
 * Renders table cells from values. Subclasses turn each value into text and an icon, and
 * optionally a tooltip and colors. getTableCellRendererComponent fills this label, lets
 * RendererStyler style it by enabled, selected, focus and odd-row state, then lets subclass colors
 * override unselected cells. HTML text is returned wrapped in a RendererPanel. The constructor
 * registers the renderer with its ColumnType when one is given. measureRowHeight styles a
 * prototype to size rows.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.jetbrains.annotations.NotNull;

public abstract class CellRendererBase extends BaseCellRenderer implements TableCellRenderer, Row2 {

  /**
   * Column type this renderer registered with. It may be null, in which case no registration
   * happened.
   */
  private final ColumnType registry;

  public abstract String getCellText(Object value);
  public abstract Icon getCellIcon(Object value);

  /**
   * Rewrites text of the form <html>...</html> so that links use the label's foreground color. It
   * inserts a style rule and adds a body tag when the inner text has none. Any other text, or
   * null, is left untouched.
   */
  public static void applyHtmlColor(final JLabel label) {
    final String text = label.getText();
    if (text == null || !text.startsWith("<html>") || !text.endsWith("</html>")) {
      return;
    }
    final String body = text.substring("<html>".length(), text.length() - "</html>".length());
    final String html = body.startsWith("<body>") ? body : "<body>" + body + "</body>";
    // Masking with 0xFFFFFF drops the alpha byte, so only the red, green and blue digits become
    // hex.
    final String color = "#" + StringUtils.pad(Integer.toHexString(label.getForeground().getRGB() & 0xFFFFFF), 6, 0, '0');
    label.setText("<html><style type=\"text/css\">a {color: " + color + "}</style>" + html + "</html>");
  }

  protected CellRendererBase(ColumnType registry) {
    // register receives the renderer before any subclass constructor body has run.
    this.registry = registry;
    if (registry != null) {
      registry.register(this);
    }
    setHorizontalTextPosition(SwingConstants.RIGHT);
  }

  public final Component getTableCellRendererComponent(final JTable table, final Object o, final boolean selected,
                                                       final boolean ignoreFocus, final int row, final int ignored) {
    final boolean enabled = table.isEnabled();

    final Object value = o;
    // Null values skip all three subclass hooks, so subclasses never see null; the cell gets no
    // icon, text or tooltip.
    final Icon icon = value != null ? getCellIcon(value) : null;
    final String text = value != null ? getCellText(value) : null;
    final String tooltip = value != null ? getCellTooltip(value) : null;

    final boolean html = text != null && text.startsWith("<html>") && text.endsWith("</html>");

    setIcon(icon);
    setText(text);
    setToolTipText(tooltip);

    // The last flag marks odd rows, so the styler can tell them from even ones: row 3 gives (3 &
    // 1) == 1, true; row 4 gives false.
    RendererStyler.get().apply(this, enabled, selected, false, ignoreFocus, table.isFocusOwner(), (row & 1) == 1);

    // links in HTML text take the current foreground color
    if (!enabled) {
      applyHtmlColor(this);
    }

    // Subclass colors apply only to unselected cells, so the selection look wins. They run after
    // styling so that they override it, and a null return keeps the styled color.
    if (!selected) {
      final Color background = getCellBackground(value);
      if (background != null) {
        setBackground(background);
      }

      final Color foreground = getCellForeground(value);
      if (foreground != null) {
        setForeground(foreground);
      }
    }

    // HTML text is detected before styling. For it, a panel holding this label is returned instead
    // of the label itself.
    if (html) {
      final JPanel panel = new RendererPanel(this, new BorderLayout(), text);
      panel.add(this);
      return panel;
    } else {
      return this;
    }
  }

  /**
   * Gets a row height by showing the default icon and text in the plain, unselected state and
   * reading the preferred height. This leaves that prototype content set on the renderer.
   */
  public int measureRowHeight() {
    setIcon(getDefaultIcon());
    setText(getDefaultText());
    final RendererStyler styler = RendererStyler.get();
    styler.apply(this, false, false, false, false, false, false);
    return getPreferredSize().height;
  }

  @NotNull
  public final TableCellRenderer asRenderer() {
    return this;
  }

  protected Icon getDefaultIcon() {
    return null;
  }

  protected String getDefaultText() {
    return "Prototype";
  }

  public final ColumnType getRegistry() {
    return registry;
  }

  protected Color getCellBackground(Object value) {
    return null;
  }

  protected Color getCellForeground(Object value) {
    return null;
  }

  protected String getCellTooltip(Object value) {
    return null;
  }

}
