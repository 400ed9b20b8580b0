/*
 * Shows a dialog with three radio options for what to report: property changes, the file change
 * report, or both. The constructor flags say which kinds exist, and createComponent enables only
 * the options those flags allow. captureResult copies the selected option into a field. The two
 * accessors answer from that field by identity comparison against the shared static options, so
 * both report false until captureResult has run.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class ChangeReportPanel extends Dialog {
    private final boolean showPropertyChanges;
    private final boolean showFileReport;

    /**
     * Static and shared by every instance; the accessors compare against these exact objects with
     * ==, so the radio group must hand back the same instances it was given.
     */
    private static Displayable propertyOnlyChoice = new TreeFilterImpl("Show property changes only");
    private static Displayable fileReportOnlyChoice = new TreeFilterImpl("Show file Change Report only");
    private static Displayable bothChoice = new TreeFilterImpl("Show property changes and file Change Report");

    private RadioGroup selector;
    /**
     * Null until captureResult runs; it is read from the selector, so createComponent must have
     * run first.
     */
    private Object selectedChoice;

    public ChangeReportPanel(boolean showPropertyChanges, boolean showFileReport, ParentWindow parentWindow) {
        super(2144, parentWindow);
        if (parentWindow == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        this.showPropertyChanges = showPropertyChanges;
        this.showFileReport = showFileReport;
        // At least one kind of change must be available, otherwise no option would be enabled.
        Assert.check(showPropertyChanges || showFileReport);
        setTitle(CompareStrings.getShowChangesLabel());
    }

    @Override
    protected JComponent createComponent(final Container container) {
        if (container == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        final JComponent result = ComponentFactory.createPanel(container);

        selector = RadioGroup.createVertical(CompareStrings.getShowChangesLabel(), new GridConstraints(), result);
        selector.setValueFrom(propertyOnlyChoice);
        selector.setValueFrom(fileReportOnlyChoice);
        selector.setValueFrom(bothChoice);
        // Property changes are the default; the checks below move the selection when that option
        // is disabled, e.g. with showPropertyChanges false the file report option gets selected.
        selector.setValue(propertyOnlyChoice);
        selector.layoutComponents();
        selector.setOptionEnabled(propertyOnlyChoice, showPropertyChanges);
        selector.setOptionEnabled(fileReportOnlyChoice, showFileReport);
        selector.setOptionEnabled(bothChoice, showPropertyChanges && showFileReport);

        // choice is read once, so both checks below test the value selected before either
        // adjustment.
        Displayable choice = (Displayable)selector.getValue();

        // fall back to the file report if property changes are not available or both were selected
        if ((!showPropertyChanges && choice == propertyOnlyChoice) || choice == bothChoice) {
            selector.setValue(fileReportOnlyChoice);
        }
        // fall back to the property changes if the file report is not available or both were selected
        if ((!showFileReport && choice == fileReportOnlyChoice) || choice == bothChoice) {
            selector.setValue(propertyOnlyChoice);
        }

        // Components are collected in a batch and added in one apply call.
        final ComponentBatch batch = ComponentBatch.create();
        selector.addComponents(batch);
        batch.apply();

        if (result == null) {
            throw new IllegalStateException("@NotNull method must not return null");
        }
        return result;
    }

    @Override
    protected void captureResult() {
        // remember the selection for the accessors below
        selectedChoice = selector.getValue();
    }

    public boolean isPropertyChangesShown() {
        return selectedChoice == propertyOnlyChoice || selectedChoice == bothChoice;
    }

    public boolean isFileReportShown() {
        return selectedChoice == fileReportOnlyChoice || selectedChoice == bothChoice;
    }

}
