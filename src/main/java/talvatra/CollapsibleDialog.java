package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract base class for dialogs that provide expandable/collapsible details.
 */
public abstract class CollapsibleDialog extends WizardDialog2
{
    @Nullable
    private JComponent summaryPanel;
    @Nullable
    private JComponent detailPanel;
    @Nullable
    private ExpandModel expander;
    @Nullable
    private GridLayoutBuilder layout;
    @Nullable
    private JComponent container;

    /**
     * Creates and returns the details panel.
     *
     * @param owner the owner container
     * @return the details panel
     */
    @NotNull
    protected abstract JComponent createDetailPanel(@NotNull Container owner);

    /**
     * Creates and return the default {@code ExpandModel}.
     *
     * @return the default {@code ExpandModel}.
     */
    @NotNull
    protected abstract ExpandModel createModel();

    /**
     * Called when the expanded state changed.
     *
     * @param expanded {@code true} if the details panel was expanded
     */
    protected abstract void onToggled(boolean expanded);

    /**
     * Creates a new instance of {@code CollapsibleDialog} using the given owner.
     *
     * @param icon  the icon used by the dialog
     * @param owner the parent window
     */
    public CollapsibleDialog(Icon icon, ParentWindow owner)
    {
        super(icon, owner);
    }

    /**
     * Wraps the wizard content in a container. Child 0 of that container becomes the summary, with
     * the detail panel below it.
     */
    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container owner)
    {
        container = ComponentFactory.createPanel(owner);

        super.createComponent(container);
        // This relies on super.buildContent adding its panel as the container's first child.
        summaryPanel = (JComponent)container.getComponent(0);

        detailPanel = createDetailPanel(container);
        // The detail panel starts hidden. isExpanded reads this visibility, so the dialog starts
        // collapsed.
        detailPanel.setVisible(false);
        layout = new GridLayoutBuilder(container);
        layout.addFillColumn();
        layout.addFillRow();
        layout.addRow();

        layout.add(summaryPanel, 0, 0);
        layout.add(detailPanel, 1, 0);

        // expander is created last. restoreBounds and storeBounds dereference it, so they must not
        // run before buildContent.
        expander = createModel();
        return container;
    }

    protected void restoreBounds(@NotNull Window state)
    {
        // Expanded and collapsed bounds are kept in separate states, chosen by the current
        // visibility.
        if (isExpanded())
        {
            Dimension dim = expander.getSummarySize();
            if (dim != null)
            {
                // restore the summary size from before expanding
                summaryPanel.setPreferredSize(dim);
                summaryPanel.revalidate();
            }

            expander.getExpandedState().restore(state);
        } else
            expander.getCollapsedState().restore(state);
    }

    protected void storeBounds(@NotNull Window state)
    {
        if (isExpanded())
        {
            expander.getExpandedState().store(state);
            // The summary size is remembered so the next expansion can restore it.
            expander.setSummarySize(summaryPanel.getSize());
        } else
            expander.getCollapsedState().store(state);
    }

    @Override
    protected void close(int value)
    {
        // Collapses first, which stores the expanded bounds. The dialog therefore closes in the
        // collapsed state.
        setExpanded(false);

        super.close(value);
    }

    /**
     * Returns {@code true} if the details panel is expanded
     *
     * @return {@code true} if the details panel is expanded
     */
    public boolean isExpanded()
    {
        return detailPanel != null && detailPanel.isVisible();
    }

    /**
     * Sets the expanded state.
     *
     * @param expanded {@code true} if the details panel must be expanded
     */
    public void setExpanded(boolean expanded)
    {
        if (isExpanded() == expanded)
            return;

        Window window = SwingUtilities.getWindowAncestor(container);
        // Bounds are stored before toggling, because storeBounds picks its slot from isExpanded.
        storeBounds(window);

        if (expanded)
        {
            Dimension previous = summaryPanel.getSize();
            // The first expansion has no stored size. The width grows to fit the wider of summary
            // and detail, and the height adds the detail height. Example: window 600x400, summary
            // 500x300, detail 550x200 gives 650x600.
            if (expander.getExpandedState().getStoredSize(window) == null)
            {
                Dimension detailDim = detailPanel.getPreferredSize();

                int width = window.getWidth() - previous.width + Math.max(previous.width, detailDim.width);
                int height = window.getHeight() - previous.height + previous.height + detailDim.height;
                expander.getExpandedState().setDefaultSize(new Dimension(width, height));
            }
            layout.setRowSizing(0, RowSizing.STRETCHY);
            layout.setRowSizing(1, RowSizing.FILLED);
            detailPanel.setVisible(true);
            container.revalidate();

            // This runs after the visibility change, so restoreBounds selects the expanded state.
            restoreBounds(window);
        } else
        {
            layout.setRowSizing(0, RowSizing.FILLED);
            layout.setRowSizing(1, RowSizing.STRETCHY);
            detailPanel.setVisible(false);
            container.revalidate();

            restoreBounds(window);
        }

        window.validate();

        // Subclasses are notified only after layout and bounds are settled.
        onToggled(expanded);
    }
}
