/*
 * A two-tab modal dialog that collects a log request. The range tab holds the revision selector
 * and the stop-on-copy and merged-revision checkboxes; the options tab holds the cache mode and
 * the log-from-head choice. createComponent builds both tabs, which create the controls, and only
 * then loads the stored LogOptions into them. On acceptance, captureResult builds the revision
 * spec, saves the checkbox choices back to LogOptions, and stores a LogResult that getResult
 * returns. The cache mode is not saved and starts at CACHE_UPDATE every time.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import org.jetbrains.annotations.NotNull;

public final class LogOptionsDialog extends BaseDialog {
    private final LogOptionsProvider options;
    private final RepositoryCache target;
    /**
     * Controls whether the log-from-head option is loaded from LogOptions and saved back to it.
     */
    private final boolean directoryMode;
    private RadioGroup pathSelector;

    private final SelectedLocationTarget pathsModel;
    private RangeSelectionPanel revisionPanel;
    private CheckBoxField stopOnCopyBox;
    private CheckBoxField includeMergedBox;

    private CheckBoxField logHeadBox;

    /**
     * Null until captureResult runs; LogCommandProvider stops when it finds null here.
     */
    private LogResult result;

    /**
     * Offers the three cache modes in the order update, as is, disabled, each labelled by the mode
     * itself and with the mode as its value.
     */
    public static RadioGroup createPathSelector(final GridConstraints constraints, @NotNull final Container container) {
        final RadioGroup group = RadioGroup.createVertical(LogMessages.pathSelectorTitle(), constraints, container);
        group.addOption(CacheMode.CACHE_UPDATE.getLabel(), CacheMode.CACHE_UPDATE);
        group.addOption(CacheMode.CACHE_AS_IS.getLabel(), CacheMode.CACHE_AS_IS);
        group.addOption(CacheMode.DISABLED.getLabel(), CacheMode.DISABLED);
        return group;
    }

    public LogOptionsDialog(final LogOptionsProvider options, final RepositoryCache target, final boolean directoryMode, final boolean directory, final ParentWindow parent) {
        super(2160, "Show " + (directory ? "directory" : "file") + " log", "Configure the log options.", Icons.getLog(), parent);
        this.options = options;
        this.target = target;
        this.directoryMode = directoryMode;

        this.pathsModel = new SelectedLocationTarget(target);

        getOkAction().setLabel(LogMessages.defaultMessage());
    }

    @NotNull
    @Override
    protected JComponent createComponent(@NotNull final Container container) {
        final JTabbedPane pane = ComponentFactory.createTabbedPane(container);
        pane.add(LogMessages.rangeTabTitle(), createRangePanel(pane));
        pane.add(LogMessages.optionsTabTitle(), createOptionsPanel(pane));

        // The tabs must be built first, because building them assigns the checkbox and panel
        // fields read below.
        final LogOptions logOptions = options.getOptions();

        this.stopOnCopyBox.setSelected(logOptions.isStopOnCopy());
        this.includeMergedBox.setSelected(logOptions.isIncludeMergedRevisions());
        // Outside directory mode the box starts cleared, whatever value is stored.
        this.logHeadBox.setSelected(directoryMode && logOptions.isLogHead());

        // Replaces the blank RangeSettings that were applied while the panel was built with the
        // stored ones.
        this.revisionPanel.applySettings(logOptions.getStartSettings(), null, null);

        return pane;
    }

    @Override
    protected void captureResult() {
        final LogOptions logOptions = options.getOptions();

        final RevisionSpec range;
        try {
            // A validation failure here is rethrown wrapped in a ConsistencyException.
            range = this.revisionPanel.buildRange(null, -1, logOptions.getStartSettings());
        } catch (final ValidationException e) {
            throw new ConsistencyException(e);
        }

        final boolean stopOnCopy = stopOnCopyBox.isSelected();
        final boolean includeMerged = includeMergedBox.isSelected();
        // The chosen cache mode goes into the result only; it is not written to LogOptions.
        final CacheMode cacheMode = (CacheMode) pathSelector.getValue();
        final boolean logHead = this.logHeadBox.isSelected();

        logOptions.setStopOnCopy(stopOnCopy);
        logOptions.setIncludeMergedRevisions(includeMerged);

        if (directoryMode) {
            logOptions.setLogHead(logHead);
        }

        // The result records the box's log-head value even outside directory mode, where the box
        // starts cleared and its value is not saved.
        this.result = new LogResult(range, stopOnCopy, includeMerged, cacheMode, logHead);
    }

    public void setTarget(final RepositoryUrl url) {
        this.pathsModel.setLocation(RevisionLocation.of(url, null));
    }

    public LogResult getResult() {
        return this.result;
    }

    private JComponent createRangePanel(final Container container) {
        final JComponent component = ComponentFactory.createPanel(container);

        this.revisionPanel = new RangeSelectionPanel(true, this.pathsModel, this.target, this.getParentWindow());
        final JComponent rangeComponent = this.revisionPanel.buildPanel(component);
        this.revisionPanel.applySettings(new RangeSettings(), null, null);

        this.stopOnCopyBox = new CheckBoxField(LogMessages.stopOnCopyLabel(), component);
        this.includeMergedBox = new CheckBoxField(LogMessages.includeMergedLabel(), component);

        this.revisionPanel.acceptVisitor(this.getChangeRegistry());

        final ComponentBatch batch = ComponentBatch.create();
        this.revisionPanel.setModel(batch);
        this.stopOnCopyBox.addComponents(batch);
        batch.apply();

        // The grid has a 20-wide indent column and a fill column, with gap rows alternating with
        // content rows, so content lands on rows 1, 3, 5 and 7. The head-revision combo and both
        // checkboxes span both columns, while the range component sits in column 1, after the
        // indent.
        final GridLayoutBuilder layout = new GridLayoutBuilder(component);
        layout.addColumn(20);
        layout.addFillColumn();

        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();

        layout.add(ComboBox.create(LogMessages.headRevisionLabel(), ComponentFactory2.getDefaultFont(), 300, component), 1, 0, 1, 2);

        layout.add(rangeComponent, 3, 1);

        layout.add(this.stopOnCopyBox.getComponent(), 5, 0, 1, 2, true, true, true, false);
        layout.add(this.includeMergedBox.getComponent(), 7, 0, 1, 2, true, true, true, false);

        return component;
    }

    private JComponent createOptionsPanel(final Container container) {
        final JComponent component = ComponentFactory.createPanel(container);
        final GridConstraints constraints = new GridConstraints();

        // The selector always starts at CACHE_UPDATE, since the mode is never persisted.
        this.pathSelector = LogOptionsDialog.createPathSelector(constraints, component);
        this.pathSelector.setValue(CacheMode.CACHE_UPDATE);

        this.logHeadBox = new CheckBoxField(LogMessages.logHeadLabel(), component);

        final ComponentBatch batch = ComponentBatch.create();
        this.pathSelector.addComponents(batch);
        logHeadBox.addComponents(batch);

        final GridLayoutBuilder layout = new GridLayoutBuilder(component);

        layout.addFillColumn();

        layout.addRow();
        layout.addRow();
        layout.addGapRow();
        layout.addRow();

        // The label goes on row 0 and the radio group on row 1; after a gap row, the log-head box
        // goes on row 3.
        layout.add(this.pathSelector.getLabel(), 0, 0, true, false, false, false);
        layout.add(this.pathSelector.getComponent(), 1, 0, 1, 3, true, true, true, false);

        layout.add(this.logHeadBox.getComponent(), 3, 0, 1, 5, true, true, true, false);

        return component;
    }
}
