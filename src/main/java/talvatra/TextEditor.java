/*
 * Shows the annotated lines in a read-only text area with a gutter beside them. Each line is
 * labelled with its revision and author and tinted in the colour scheme's colour. The text area
 * and the gutter are both registered as views of the change buffer. setLineTable swaps the lines
 * and makes the gutter measure and paint again. The gutter takes each line's position and user
 * object from the text area's current line table.
 */
package talvatra;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;

/**
 * The annotate view's text: the lines of the file in a read-only text area, with a gutter that
 * shows each line's revision and author in the colour of the chosen scheme.
 */
final class TextEditor {
    private final ChangeBuffer changeBuffer;
    private final LineProvider lineProvider;
    private final TextComponent textComponent = new TextComponent();
    /**
     * The gutter reads the text component through this editor, so the text component field must be
     * initialised before it.
     */
    private final Gutter gutter = new Gutter(this);

    TextEditor(ChangeBuffer changeBuffer, LineProvider lineProvider) {
        this.changeBuffer = changeBuffer;
        this.lineProvider = lineProvider;
        changeBuffer.addView(gutter);
        changeBuffer.addView(textComponent);
        // The tab width comes from the line provider's options.
        textComponent.setTabSize(lineProvider.getOptions().getTabSize());
    }

    /**
     * The text in a scroll pane, with the gutter when showGutter is set.
     */
    JComponent createComponent(boolean showGutter, Container parent) {
        JScrollPane scrollPane = new JScrollPane(textComponent);
        if (showGutter) {
            scrollPane.setRowHeaderView(gutter);
        }
        // Only a starting size: 700 by 450 pixels.
        scrollPane.setPreferredSize(new Dimension(700, 450));
        return ComponentFactory.addTo(scrollPane, parent);
    }

    TextEditor getEditorPane() {
        return this;
    }

    TextComponent getTextComponent() {
        return textComponent;
    }

    TextComponent getView() {
        return textComponent;
    }

    void setLineTable(LineTable lineTable) {
        textComponent.setModel(lineTable);
        // The gutter's width depends on the number of lines, so it is laid out again as well as
        // repainted.
        gutter.revalidate();
        gutter.repaint();
    }

    /**
     * Paints a label and the scheme's colour beside each line.
     */
    private static final class Gutter extends JComponent {
        private final TextEditor editor;

        Gutter(TextEditor editor) {
            this.editor = editor;
            // Any non-null tool tip registers the gutter with Swing's tool tip manager, which then
            // asks getToolTipText(MouseEvent) for each position.
            setToolTipText("");
            setFont(editor.textComponent.getFont());
        }

        public Dimension getPreferredSize() {
            LineTable model = editor.textComponent.getModel();
            int lines = model != null ? model.getLineCount() : 0;
            FontMetrics metrics = getFontMetrics(getFont());
            // Width is the widest label for this line count plus 8 pixels, which leaves room for
            // the 4-pixel indent used in painting. Height matches the text so both scroll
            // together.
            return new Dimension(metrics.stringWidth(editor.lineProvider.getWidestLabel(lines)) + 8,
                    editor.textComponent.getPreferredSize().height);
        }

        protected void paintComponent(Graphics g) {
            LineTable model = editor.textComponent.getModel();
            Rectangle clip = g.getClipBounds();
            g.setColor(getBackground() != null ? getBackground() : Color.WHITE);
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
            if (model == null) {
                return;
            }
            ColorScheme2 scheme = editor.changeBuffer.getScheme();
            FontMetrics metrics = g.getFontMetrics(getFont());
            for (Iterator i = model.getLines().getLines().iterator(); i.hasNext(); ) {
                DocumentLine line = (DocumentLine) i.next();
                Rectangle bounds = boundsOf(line);
                // Lines outside the clip are skipped. For a clip from y 100 to 300, a line
                // starting at y 320 is not painted.
                if (bounds == null || bounds.y > clip.y + clip.height || bounds.y + bounds.height < clip.y) {
                    continue;
                }
                LineEntry entry = (LineEntry) line.getUserObject();
                if (scheme != null) {
                    // The colour band spans the full gutter width and the line's height. The label
                    // is drawn over it in black, with its baseline one font ascent below the
                    // line's top.
                    g.setColor(scheme.colorFor(entry));
                    g.fillRect(0, bounds.y, getWidth(), bounds.height);
                }
                g.setColor(Color.BLACK);
                g.drawString(editor.lineProvider.getLabel(entry), 4, bounds.y + metrics.getAscent());
            }
        }

        public String getToolTipText(MouseEvent event) {
            LineTable model = editor.textComponent.getModel();
            if (model == null) {
                return null;
            }
            // Only the vertical position matters: the point at x 0 maps to a text offset, and the
            // line holding that offset gives the tool tip.
            int offset = editor.textComponent.viewToModel2D(new Point(0, event.getY()));
            DocumentLine line = model.getLines().lineAt(offset);
            return line != null ? editor.lineProvider.getToolTip((LineEntry) line.getUserObject()) : null;
        }

        private Rectangle boundsOf(DocumentLine line) {
            try {
                // Returns null when the line's start is not a valid offset in the text area's
                // document, so painting skips that line.
                return editor.textComponent.modelToView2D(line.getStart()).getBounds();
            } catch (BadLocationException e) {
                return null;
            }
        }
    }
}
