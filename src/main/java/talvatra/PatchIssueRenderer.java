/*
 * Table column for PatchIssue rows: the cell shows the issue's message and the tooltip shows its
 * details as HTML.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class PatchIssueRenderer extends BaseTextColumn {
    public PatchIssueRenderer() {
        super(PatchStrings.getProblemColumnName());
    }

    public String messageOf(@NotNull final PatchIssue element) {
        return element.getMessage();
    }

    /**
     * Each newline becomes "<br>" inside an html wrapper; with no details there is no tooltip,
     * since null is returned.
     */
    protected String toHtml(final PatchIssue element) {
        final String details = element.getDetails();
        if (details == null) {
            return null;
        }
        return "<html>" + details.replaceAll("\n", "<br>") + "</html>";
    }

    @Override
    protected String getCellTooltip(final Object element) {
        return this.toHtml((PatchIssue) element);
    }

    @Override
    public String getText(final Object element) {
        return this.messageOf((PatchIssue) element);
    }
}
