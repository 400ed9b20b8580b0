/*
 * Task that reloads the legend panel's choosers from a newly constructed RevisionGraphColors.
 */
package talvatra;

class ResetLegendAction extends Task {
    final GraphLegendPanel owner;

    ResetLegendAction(GraphLegendPanel panel, String s) {
        owner = panel;
        super();
        setLabel(s);
    }

    @Override
    public void run() {
        owner.loadSettings(new RevisionGraphColors());
    }
}
