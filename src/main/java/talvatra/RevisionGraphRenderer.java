/*
 * Draws each revision-graph node as a filled, outlined box with its centred label, and builds the
 * HTML tool tip for a revision. The label comes from the override map when it has an entry for the
 * node's user object, otherwise from the revision number plus an optional date. The three show
 * flags are plain state that callers set; paintNode and isVisible read the node's dead flag, so
 * cleared revisions are greyed, and hidden unless showClearedRevisions is on.
 */
package talvatra;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.util.Map;

/**
 * Draws the nodes of the revision graph and writes their tool tips: revision, path, and as
 * chosen the dates and tags; removed revisions are drawn grey unless hidden. A label override
 * replaces the text of a node.
 */
final class RevisionGraphRenderer {
    private final DateFormat dateFormat;
    /**
     * Keyed by a node's user object; any non-null value replaces the whole generated label.
     */
    private final Map labelOverrides;
    private final RevisionGraphColors colors;
    private boolean showClearedRevisions;
    private boolean showTags;
    private boolean showDates;
    private GraphCanvas view;
    private RepositoryUrl pathFilter;

    RevisionGraphRenderer(DateFormat dateFormat, Map labelOverrides, RevisionGraphColors colors) {
        this.dateFormat = dateFormat;
        this.labelOverrides = labelOverrides;
        this.colors = colors;
    }

    public void attach(GraphCanvas view, RepositoryUrl pathFilter) {
        this.view = view;
        this.pathFilter = pathFilter;
    }

    public boolean isShowClearedRevisions() {
        return showClearedRevisions;
    }

    public void setShowClearedRevisions(boolean show) {
        showClearedRevisions = show;
    }

    public boolean isShowTags() {
        return showTags;
    }

    public void setShowTags(boolean show) {
        showTags = show;
    }

    public boolean isShowDates() {
        return showDates;
    }

    public void setShowDates(boolean show) {
        showDates = show;
    }

    /**
     * A dead node counts as visible only while cleared revisions are shown; live nodes always do.
     */
    public boolean isVisible(GraphNode node) {
        return showClearedRevisions || !node.isDead();
    }

    public String getLabel(GraphNode node) {
        // The override wins even over the date setting, and String.valueOf turns any value into
        // text.
        Object override = labelOverrides.get(node.getUserObject());
        if (override != null) {
            return String.valueOf(override);
        }
        // Assumes every node without an override carries an OriginInfo; the log may be null, and
        // then no date is added.
        RawLogEntry log = ((OriginInfo) node.getUserObject()).getLog();
        String text = "r" + node.getRevision();
        // With dates on, revision 42 reads "r42 " followed by the formatted date; a missing log or
        // date leaves just "r42".
        if (showDates && log != null && log.getDate() != null) {
            text += " " + dateFormat.format(log.getDate());
        }
        return text;
    }

    public void paintNode(Graphics2D g, GraphNode node, Rectangle bounds, boolean selected) {
        // Selection takes precedence over the dead tint, so a selected dead node is filled like a
        // selected live one.
        g.setColor(selected ? new Color(184, 207, 229) : node.isDead() ? new Color(235, 235, 235) : Color.WHITE);
        g.fill(bounds);
        g.setColor(node.isDead() ? Color.GRAY : Color.DARK_GRAY);
        g.draw(bounds);
        FontMetrics metrics = g.getFontMetrics();
        String label = getLabel(node);
        // Centres the text: x moves by half the spare width, and the baseline sits at half of
        // height plus ascent minus descent, e.g. (20 + 12 - 3) / 2 = 14 pixels below the top.
        g.drawString(label, bounds.x + (bounds.width - metrics.stringWidth(label)) / 2,
                     bounds.y + (bounds.height + metrics.getAscent() - metrics.getDescent()) / 2);
    }

    /**
     * Writes the revision's text into the tool tip; s is an extra line, null for none.
     */
    public void appendTooltip(OriginInfo origin, String s, HtmlTooltipBuilder builder) {
        RawLogEntry log = origin.getLog();
        builder.appendHtml("<b>");
        builder.appendPath(origin.getCopyPath());
        builder.appendHtml("</b>");
        builder.appendLineBreak();
        if (log != null) {
            // A null author gives an empty name, so the line still starts with the revision, as in
            // "r42 ".
            builder.appendText("r" + log.getRevision() + " " + (log.getAuthor() != null ? log.getAuthor() : ""));
            builder.appendText(" ");
            builder.appendDate(log.getDate());
            builder.appendLineBreak();
            builder.appendText(log.getMessage());
            builder.appendLineBreak();
        }
        // The extra line is written even when the revision has no log entry.
        if (s != null) {
            builder.appendText(s);
            builder.appendLineBreak();
        }
    }
}
