package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JProgressBar;

import org.jetbrains.annotations.NotNull;

/**
 * Builds a status bar: a row of labels and progress displays, left to right in the order they are
 * added. Labels whose options give them a weight share the free width.
 */
public final class PanelBuilder {
    private static final int GAP = 8;

    private final JComponent panel;
    private final GridBagLayout layout = new GridBagLayout();

    public PanelBuilder(Container owner) {
        this.panel = ComponentFactory.createPanel(owner);
        this.panel.setLayout(layout);
    }

    /**
     * The panel that items of the bar are created in.
     */
    public Container getContainer() {
        return panel;
    }

    public JComponent getPanel() {
        return panel;
    }

    public JComponent build() {
        return panel;
    }

    /**
     * Adds a label that takes the free width of the bar.
     */
    public StatusLabel addLabel(String text) {
        StatusLabel label = new StatusLabel(text);
        place(label, 1.0);
        return label;
    }

    /**
     * Adds a progress display at its preferred width.
     */
    public void add(@NotNull ValueHolder holder) {
        place(holder.getContent(), 0.0);
    }

    /**
     * Adds a label that shows the texts of a new status model.
     */
    public StatusModel createModel(@NotNull StatusFormat format) {
        return new StatusModel(format, addLabel(""));
    }

    /**
     * A progress bar added to the parent; a NaN fraction shows an unknown amount.
     */
    public static ValueHolder createValueHolder(Container parent) {
        return new ProgressBarHolder(ComponentFactory.addTo(new JProgressBar(0, 1000), parent));
    }

    /**
     * Sets the grow weight of a component of the bar.
     */
    static void setWeight(@NotNull Component component, double weight) {
        Container parent = component.getParent();
        if (parent != null && parent.getLayout() instanceof GridBagLayout) {
            GridBagLayout gridBag = (GridBagLayout) parent.getLayout();
            GridBagConstraints constraints = gridBag.getConstraints(component);
            constraints.weightx = weight;
            gridBag.setConstraints(component, constraints);
            parent.revalidate();
        }
    }

    private void place(Component component, double weight) {
        if (component.getParent() != panel) {
            panel.add(component);
        }
        int index = panel.getComponentZOrder(component);
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = index;
        constraints.gridy = 0;
        constraints.weightx = weight;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, index > 0 ? GAP : 0, 0, 0);
        layout.setConstraints(component, constraints);
    }

    /**
     * A progress bar as a fraction display.
     */
    static final class ProgressBarHolder implements ValueHolder {
        private final JProgressBar bar;

        ProgressBarHolder(JProgressBar bar) {
            this.bar = bar;
        }

        public JComponent getContent() {
            return bar;
        }

        public void setFraction(double fraction) {
            if (Double.isNaN(fraction)) {
                bar.setIndeterminate(true);
            } else {
                bar.setIndeterminate(false);
                bar.setValue((int) Math.round(Math.max(0.0, Math.min(1.0, fraction)) * bar.getMaximum()));
            }
        }
    }
}
