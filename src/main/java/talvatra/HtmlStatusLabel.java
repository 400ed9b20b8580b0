/*
 * Refresh action whose icon animates while work runs and whose description shows the current
 * status as escaped HTML.
 */
package talvatra;

import javax.swing.Icon;

final class HtmlStatusLabel extends ReloadOnChangeAction {
    private final IconHolder spinner;
    private final Icon icon = Icons.getSmallRefresh();

    public HtmlStatusLabel(TransactionView actions, RefreshTarget owner, RefreshQueue eventBus) {
        super(actions, owner, eventBus);
        this.setIcon(this.icon);
        this.spinner = new IconHolderAdapter(this, this.icon);
    }

    /**
     * Stopping restores the still icon and the default refresh tooltip, which replaces any status
     * text set earlier.
     */
    @Override
    public void setRunning(boolean newState) {
        if (newState) {
            this.spinner.setAnimating(true);
        } else {
            this.spinner.setAnimating(false);
            this.setIcon(this.icon);
            this.setDescription(TransactionMessages.getRefreshTooltip());
        }

        super.setRunning(newState);
    }

    public void setStatusText(String text) {
        // Null clears the description. Any other text is escaped before being wrapped in html
        // tags, so markup characters show literally.
        this.setDescription(text != null ? "<html>" + HtmlEscaper.escape(text, false) + "</html>" : null);
        this.spinner.refresh();
    }
}
