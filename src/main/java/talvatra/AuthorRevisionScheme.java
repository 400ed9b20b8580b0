package talvatra;

import java.awt.Color;
import java.awt.Container;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Colours each line by its author: every author gets a pale colour of its own, the most active
 * authors the most distinct ones.
 */
final class AuthorRevisionScheme extends ColorScheme2 {
    private final LogStatistics statistics;
    private final Map colorsByAuthor = new HashMap();

    AuthorRevisionScheme(Refreshable2 refreshable, LogStatistics statistics) {
        super(refreshable);
        this.statistics = statistics;
    }

    public Color colorFor(LineEntry line) {
        Color color = line.getAuthor() != null ? (Color) colorsByAuthor.get(line.getAuthor()) : null;
        return color != null ? color : Color.WHITE;
    }

    public JComponent createComponent(Container container) {
        JComponent panel = ComponentFactory.createPanel(container);
        JLabel label = FormLabel.createLabel("Each author has a colour of its own.", panel);
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addFillColumn();
        builder.addRow();
        builder.add(label, 0, 0, true, true, true, false);
        return panel;
    }

    public String getLabel() {
        return "Author";
    }

    /**
     * Spreads the hues by the golden angle in the order of the authors' line counts.
     */
    public void refresh() {
        colorsByAuthor.clear();
        List authors = statistics.getAuthorsSortedByCount();
        for (int i = 0; i < authors.size(); i++) {
            float hue = (float) ((i * 0.618033988749895) % 1.0);
            colorsByAuthor.put(authors.get(i), Color.getHSBColor(hue, 0.2f, 0.97f));
        }
    }
}
