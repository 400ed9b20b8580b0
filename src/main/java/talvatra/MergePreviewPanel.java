/*
 * Lets the user choose, entry by entry, how each merge entry is resolved before merging, and turns
 * those choices into a MergeOutput. createPanel must run first, because it builds the table and
 * the choice rows that the other methods read. Every selection change calls updateFields, which
 * mirrors a single selected entry's paths and current choice into the controls. applyChoices
 * writes the controls back into every selected entry, and entry events reload the table through
 * PreviewRefreshListener. create then walks the table items and, when at least one entry has a
 * target and the license allows it, wraps the collected source entries in a MergeOutput.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

final class MergePreviewPanel implements MergeModelFactory {

    private final MergeRelations mergeModel;
    private final PathLookup pathLookup;
    private final boolean skipPreview;
    /**
     * Must not be null, since createPanel iterates it and shouldSkipPreview calls isEmpty on it.
     */
    private final List entries;
    private final ColorScheme formatter;
    private final MergePreferences preferences;
    private final LicenseMode2 xMergeLicense;

    /**
     * Null until createPanel runs. It is package-private, and PreviewRefreshListener reaches it
     * through its owner to reload it.
     */
    ListModel2 table;
    /**
     * These controls are created in createPanel and its row builders. The five radio buttons share
     * one FieldContext, and the CheckBox fields only carry short path names set through setText.
     */
    private RadioButton primaryChoice;
    private RadioButton secondaryChoice;
    private RadioButton sourceLabel;
    private CheckBox sourceField;
    private RadioButton targetLabel;
    private CheckBox targetField;
    private CheckBoxField checkBox;
    private CheckBox secondField;
    private RadioButton thirdLabel;
    private CheckBox thirdField;
    private CheckBox fourthField;

    /**
     * Only model and lookup are checked for null here, as arguments 1 and 2.
     */
    public MergePreviewPanel(List entries, MergeRelations model, PathLookup lookup, ColorScheme formatter, MergePreferences preferences, LicenseMode2 xMergeLicense, boolean skipPreview) {
        if (model == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (lookup == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        this.entries = entries;
        this.formatter = formatter;
        this.preferences = preferences;
        this.xMergeLicense = xMergeLicense;
        this.mergeModel = model;
        this.pathLookup = lookup;
        this.skipPreview = skipPreview;
    }

    public MergeOutput create(ParentWindow parent) throws CommandException {
        boolean hasTarget = false;

        Set sourceEntries = new HashSet();

        // Reads the table items, so the result reflects the choices already applied to the
        // entries.
        for (MergeEntry entry : (List<MergeEntry>) table.getItems()) {
            ModelPath targetPath = entry.getTargetPath();
            // The copy-from path counts only when a merge kind is set.
            ModelPath copySrc = entry.getMergeKind() != null ? entry.getCopyFromPath() : null;

            // Sorting a copy leaves the entry's own source list in its original order.
            List<MergeSource> sources = new ArrayList<MergeSource>(entry.getSources());
            Collections.sort(sources, SourceOrder.DEFAULT);

            // An entry without a target adds each of its sources as a plain entry and does not set
            // hasTarget.
            if (targetPath == null) {
                for (MergeSource source : sources) {
                    sourceEntries.add(SourceEntries.entryOf(source));
                }
                continue;
            }

            hasTarget = true;

            RepositoryUrl copyFrom = copySrc != null ? pathLookup.getRepositoryLookup().find(copySrc) : null;

            for (MergeSource source : sources) {
                // This is an identity check: only the first sorted source carries the target, the
                // copy-from URL, the reverse flag and whether the kind is MERGE_SOURCE_CHANGES.
                // Example: sorted sources A, B with target T give entryOf(A, T, url, reverse,
                // flag) and then entryOf(B, T).
                if (source == sources.get(0)) {
                    sourceEntries.add(SourceEntries.entryOf(source, targetPath, copyFrom, entry.isReverse(), entry.getMergeKind() == SourceChoice.MERGE_SOURCE_CHANGES));
                } else {
                    sourceEntries.add(SourceEntries.entryOf(source, targetPath));
                }
            }

            Set<MergeSource> blocked = new HashSet<MergeSource>(entry.getBlockedSources());
            // Excluded sources are dropped from the blocked set only when all three hold: the
            // target is the reference path object itself, there is no copy source, and the entry
            // is reversed.
            if (targetPath == entry.getReferencePath() && copySrc == null && entry.isReverse()) {
                blocked.removeAll(entry.getExcludedSources());
            }

            // Blocked sources become plain entries. Because sourceEntries is a HashSet, an entry
            // equal to one already added is stored only once.
            for (MergeSource source : blocked) {
                sourceEntries.add(SourceEntries.entryOf(source));
            }
        }

        // When no entry has a target there is no output, and ApplyMergeAction still passes this
        // null to its sink.
        if (!hasTarget) {
            return null;
        }

        // Unlicensed use shows a warning and throws, and ApplyMergeAction answers that by
        // returning without merging.
        if (xMergeLicense != LicenseMode2.licensed) {
            Dialogs.showWarning(MergeTexts.resolutionsTitle(), "xMerge must be licensed to proceed.", "This preview shows how the merge result would look like when processed by xMerge. " + "You may proceed with the merge by selecting either \'" + MergeTexts.defaultMergeDescription() + "\' or \'" + MergeTexts.skipFileLabel() + "\' for all unresolved sources." + "\n\n" + "To disable the xMerge preview, you may deselect \'" + MergeDialogOptions.getXMergePreviewLabel() + "\' in the Merge dialog.", false, parent);
            throw new CommandException(null, "xMerge must be licensed to proceed.");
        }

        Assert.isTrue(xMergeLicense == LicenseMode2.licensed);

        return new MergeOutput(sourceEntries, mergeModel, LoggerFactory.getLogger("talvatra.merge.extended"));
    }

    public JComponent getView() {
        return table.getView();
    }

    public MergeEntry getSelectedEntry() {
        return (MergeEntry) TableUtils.getSelectedItem(table.getView());
    }

    public JComponent createPanel(Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);

        GridConstraints labelConstraints = new GridConstraints();

        GridConstraints fieldConstraints = new GridConstraints();

        List columns = new ArrayList();
        columns.add(new PreviewPathColumn());
        columns.add(new RevisionColumn());
        columns.add(new ChangeColumn());
        columns.add(new CopyFromColumn(pathLookup, formatter));

        table = ListModel2.create(columns, true);

        // Column 0 stays read-only, and every selection change reaches updateFields through
        // PreviewSelectionListener.
        GridTable tableView = GridTable.create(table);
        tableView.setColumnEditable(0, false);
        tableView.getSelectionModel().addListSelectionListener(new PreviewSelectionListener(this));

        ScrollPaneWrapper tableScroll = ScrollPaneWrapper.wrap(tableView, panel);
        ComponentSizing.setPreferredSize(tableScroll, new Dimension(300, 120));

        FieldContext context = new FieldContext();

        primaryChoice = new RadioButton(MergeTexts.defaultMergeDescription(), context, panel);
        secondaryChoice = new RadioButton(MergeTexts.skipFileLabel(), context, panel);

        // The row builders assign sourceLabel, targetLabel, checkBox, thirdLabel and the text
        // fields, so they must run before addListeners and updateFields.
        JComponent sourceChoice = createSourceRow(context, labelConstraints, fieldConstraints, panel);
        JComponent targetChoice = createTargetRow(context, labelConstraints, fieldConstraints, panel);
        JComponent mergeChoice = createThirdRow(context, labelConstraints, fieldConstraints, panel);

        addListeners();
        // The table has no items yet at this point, so these two calls start from the
        // empty-selection state.
        updateFields();
        updateCheckBox();

        PreviewRefreshListener tableRefreshListener = new PreviewRefreshListener(this, tableView);
        // Every entry reports its changes to one shared refresh listener, which reloads the table
        // and keeps the selection.
        for (MergeEntry entry : (List<MergeEntry>) entries) {
            entry.addListener(tableRefreshListener);
        }

        table.setItems(entries);

        // A non-empty list opens with its first row selected.
        if (table.getRowCount() > 0) {
            TableUtils.selectRow(tableView, 0);
        }

        // Both layouts put the table in row 0 and the five choice rows at rows 2, 4, 6, 8 and 10,
        // with gap rows between them. The else branch adds two more rows for the warning panel at
        // row 12. That branch runs when shouldSkipPreview returns true.
        if (!shouldSkipPreview(entries, preferences, skipPreview)) {
            GridLayoutBuilder layout = new GridLayoutBuilder(panel);
            layout.addColumn();

            layout.addFillColumn();

            layout.addFillRow();
            layout.addGapRow();
            layout.addRow();
            layout.addGapRow();
            layout.addRow();
            layout.addGapRow();
            layout.addRow();
            layout.addGapRow();
            layout.addRow();
            layout.addGapRow();
            layout.addRow();

            layout.add(tableScroll, 0, 0, 1, 2);
            layout.add(primaryChoice.getComponent(), 2, 1, 1, 1, true, true, true, false);
            layout.add(secondaryChoice.getComponent(), 4, 1, 1, 1, true, true, true, false);
            layout.add(sourceChoice, 6, 1);
            layout.add(targetChoice, 8, 1);
            layout.add(mergeChoice, 10, 1);
        } else {
            JComponent warningPanel = createWarningPanel(preferences, panel);

            GridLayoutBuilder layout = new GridLayoutBuilder(panel);
            layout.addColumn();

            layout.addFillColumn();

            layout.addFillRow();
            layout.addGapRow();
            layout.addRow();
            layout.addGapRow();
            layout.addRow();
            layout.addGapRow();
            layout.addRow();
            layout.addGapRow();
            layout.addRow();
            layout.addGapRow();
            layout.addRow();
            layout.addGapRow();
            layout.addRow();

            layout.add(tableScroll, 0, 0, 1, 2);
            layout.add(primaryChoice.getComponent(), 2, 1, 1, 1, true, true, true, false);
            layout.add(secondaryChoice.getComponent(), 4, 1, 1, 1, true, true, true, false);
            layout.add(sourceChoice, 6, 1);
            layout.add(targetChoice, 8, 1);
            layout.add(mergeChoice, 10, 1);
            layout.add(warningPanel, 12, 0, 1, 2);
        }

        return panel;
    }

    /**
     * All five radio buttons and the copy checkbox report their changes to one
     * FieldChangeListener.
     */
    private void addListeners() {
        FieldChangeListener changeListener = new FieldChangeListener(this);
        primaryChoice.addChangeListener(changeListener);
        secondaryChoice.addChangeListener(changeListener);
        sourceLabel.addChangeListener(changeListener);
        targetLabel.addChangeListener(changeListener);
        checkBox.addChangeListener(changeListener);
        thirdLabel.addChangeListener(changeListener);
    }

    /**
     * With no selection, the rows are disabled and cleared. With one entry, that entry is shown in
     * full; with several, only the choices are enabled.
     */
    final void updateFields() {
        List selectedEntries = TableUtils.getSelectedItems(table.getView());

        if (selectedEntries.isEmpty()) {
            primaryChoice.setEnabled(false);
            secondaryChoice.setEnabled(false);
            sourceLabel.setEnabled(false);
            // The copy checkbox is not touched in this branch; updateCheckBox decides its state.
            sourceField.setText((String) null);
            targetLabel.setEnabled(false);
            targetField.setText((String) null);
            secondField.setText((String) null);
            thirdLabel.setEnabled(false);
            thirdField.setText((String) null);
            fourthField.setText((String) null);
        } else if (selectedEntries.size() == 1) {
            MergeEntry entry = (MergeEntry) selectedEntries.get(0);
            showEntry(entry);
        } else {
            showMultiple();
        }
    }

    /**
     * Rows are enabled from the entry's paths first, and only then is the radio button for its
     * current target selected, which is what the asserts below rely on.
     */
    private void showEntry(MergeEntry entry) {
        // Exactly one of the first two choices is enabled, depending on isSvnMergeable.
        primaryChoice.setEnabled(entry.isSvnMergeable());
        secondaryChoice.setEnabled(!entry.isSvnMergeable());

        ModelPath sourcePath = entry.getCurrentPath();
        if (sourcePath != null) {
            sourceLabel.setEnabled(true);
            sourceField.setText(FileNameFormatter.shortName(sourcePath));
        } else {
            sourceLabel.setEnabled(false);
            sourceField.setText((String) null);
        }

        ModelPath referencePath = entry.getReferencePath();
        if (referencePath != null) {
            targetLabel.setEnabled(true);
            targetField.setText(FileNameFormatter.shortName(referencePath));
        } else {
            targetLabel.setEnabled(false);
            targetField.setText((String) null);
        }

        ModelPath mergeFromPath = entry.getCopyFromPath();
        // The merge-from row needs both a reference path and a copy-from path. The copy checkbox
        // is only disabled here; otherwise its enabled state is set by updateCheckBox at the end.
        if (referencePath != null && mergeFromPath != null) {
            secondField.setText(FileNameFormatter.shortName(mergeFromPath));
            thirdLabel.setEnabled(true);
            fourthField.setText(FileNameFormatter.shortName(referencePath));
            thirdField.setText(FileNameFormatter.shortName(mergeFromPath));
        } else {
            checkBox.setEnabled(false);
            checkBox.setSelected(false);
            secondField.setText((String) null);
            thirdLabel.setEnabled(false);
            fourthField.setText((String) null);
            thirdField.setText((String) null);
        }

        ModelPath targetPath = entry.getTargetPath();
        if (targetPath == null) {
            if (entry.isSvnMergeable()) {
                Assert.isTrue(primaryChoice.isEnabled());
                primaryChoice.select();
            } else {
                Assert.isTrue(secondaryChoice.isEnabled());
                secondaryChoice.select();
            }
        } else if (targetPath == sourcePath) {
            Assert.isTrue(sourceLabel.isEnabled());
            sourceLabel.select();
        } else if (targetPath == referencePath) {
            SourceChoice mergeState = entry.getMergeKind();
            if (mergeState == SourceChoice.MERGE_SOURCE_CHANGES) {
                Assert.isTrue(thirdLabel.isEnabled());
                thirdLabel.select();
            } else {
                Assert.isTrue(targetLabel.isEnabled());
                targetLabel.select();
                if (mergeState == SourceChoice.COPY_SOURCE_FILE) {
                    Assert.isTrue(checkBox.isEnabled());
                    checkBox.setSelected(true);
                } else {
                    checkBox.setSelected(false);
                }
            }
        } else {
            throw new ConsistencyException();
        }

        updateCheckBox();
    }

    /**
     * With several entries selected, every choice except the second is enabled and the text fields
     * keep their previous values. Entries that lack the chosen path are skipped later in
     * applyChoices.
     */
    private void showMultiple() {
        primaryChoice.setEnabled(true);
        secondaryChoice.setEnabled(false);
        sourceLabel.setEnabled(true);
        targetLabel.setEnabled(true);
        checkBox.setEnabled(true);
        thirdLabel.setEnabled(true);
    }

    /**
     * The copy checkbox is usable only while the target row is selected. Example: one selected
     * entry without a copy-from path disables it, while two selected entries enable it without
     * checking their paths.
     */
    final void updateCheckBox() {
        if (!targetLabel.isSelected()) {
            checkBox.setEnabled(false);
            return;
        }

        List selectedEntries = TableUtils.getSelectedItems(table.getView());
        if (selectedEntries.isEmpty()) {
            checkBox.setEnabled(false);
            return;
        }

        if (selectedEntries.size() > 1) {
            checkBox.setEnabled(true);
            return;
        }

        MergeEntry entry = (MergeEntry) selectedEntries.get(0);
        checkBox.setEnabled(entry.getCopyFromPath() != null);
    }

    /**
     * Writes the current radio choice into each selected entry. The first two choices both clear
     * the target, while the other rows change only entries that have the needed path. Example:
     * with the target row selected and the checkbox enabled and ticked, an entry with a reference
     * path gets that path and COPY_SOURCE_FILE, while an entry without one is left as it is. When
     * no choice is selected, ConsistencyException is thrown.
     */
    final void applyChoices() {
        List selectedEntries = TableUtils.getSelectedItems(table.getView());

        for (Object selectedEntry : selectedEntries) {
            MergeEntry entry = (MergeEntry) selectedEntry;

            if (primaryChoice.isSelected() || secondaryChoice.isSelected()) {
                entry.choose((ModelPath) null);
                continue;
            }

            if (sourceLabel.isSelected()) {
                ModelPath sourcePath = entry.getCurrentPath();
                if (sourcePath != null) {
                    entry.choose(sourcePath);
                }
            } else if (targetLabel.isSelected()) {
                ModelPath referencePath = entry.getReferencePath();
                if (referencePath != null) {
                    entry.choose(referencePath);
                    entry.setMergeKind(checkBox.isEnabled() && checkBox.isSelected() ? SourceChoice.COPY_SOURCE_FILE : null);
                }
            } else if (thirdLabel.isSelected()) {
                ModelPath referencePath = entry.getReferencePath();
                if (referencePath != null) {
                    entry.choose(referencePath);
                    entry.setMergeKind(SourceChoice.MERGE_SOURCE_CHANGES);
                }
            } else {
                throw new ConsistencyException();
            }
        }
    }

    /**
     * Lays out the label, a gap column, then the field that showEntry fills with the short name of
     * the current path.
     */
    private JComponent createSourceRow(FieldContext cntx, GridConstraints labelConstraints, GridConstraints fieldConstraints, Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);

        this.sourceLabel = new RadioButton(FormLabel.withColon(MergeTexts.applySourceChangesLabel()), cntx, panel);
        sourceField = CheckBox.create(null, panel);
        sourceField.setColumns(10);

        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addColumn();
        layout.addGapColumn();
        layout.addColumn();
        layout.addRow();

        layout.add(this.sourceLabel.getComponent(), 0, 0);
        layout.add(sourceField.getComponent(), 0, 2);

        return panel;
    }

    /**
     * Lays out the target radio and reference name, then the copy checkbox, with the copy-from
     * name in the fill column.
     */
    private JComponent createTargetRow(FieldContext cntx, GridConstraints labelConstraints, GridConstraints fieldConstraints, Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);

        this.targetLabel = new RadioButton(FormLabel.withColon(MergeTexts.copySourceFileLabel()), cntx, panel);
        targetField = CheckBox.create(null, panel);
        targetField.setColumns(10);
        this.checkBox = new CheckBoxField(FormLabel.withColon(MergeTexts.copyFromLabel()), panel);
        this.secondField = CheckBox.create(null, panel);
        this.secondField.setColumns(10);

        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addColumn();
        layout.addGapColumn();
        layout.addColumn();
        layout.addGapColumn();
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addRow();

        layout.add(this.targetLabel.getComponent(), 0, 0);
        layout.add(targetField.getComponent(), 0, 2);
        layout.add(checkBox.getComponent(), 0, 4);
        layout.add(this.secondField.getComponent(), 0, 6);

        return panel;
    }

    /**
     * Reads left to right as the merge radio, the copy-from name, a "to" label and the reference
     * name, matching the texts that showEntry sets.
     */
    private JComponent createThirdRow(FieldContext cntx, GridConstraints labelConstraints, GridConstraints fieldConstraints, Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);

        this.thirdLabel = new RadioButton(FormLabel.withColon(MergeTexts.mergeSourceChangesLabel()), cntx, panel);
        thirdField = CheckBox.create(null, panel);
        thirdField.setColumns(10);
        this.fourthField = CheckBox.create(null, panel);
        this.fourthField.setColumns(10);

        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addColumn();
        layout.addGapColumn();
        layout.addColumn();
        layout.addGapColumn();
        layout.addColumn();
        layout.addGapColumn();
        layout.addFillColumn();
        layout.addRow();

        layout.add(this.thirdLabel.getComponent(), 0, 0);
        layout.add(thirdField.getComponent(), 0, 2);
        layout.add(ComponentFactory.createLabel(MergeTexts.toLabel(), panel), 0, 4);
        layout.add(this.fourthField.getComponent(), 0, 6);

        return panel;
    }

    /**
     * Returns true only when there are entries, neither the skipPreview flag nor the skip-similar
     * preference is set, and every entry is mergeable. Example: two entries where one is not
     * mergeable give false. A true result makes createPanel add the warning panel while still
     * showing the table.
     */
    private static boolean shouldSkipPreview(List entries, MergePreferences preferences, boolean skipPreview) {
        if (entries.isEmpty() || skipPreview || preferences.isSkipSimilar()) {
            return false;
        }

        for (Object entry1 : entries) {
            MergeEntry entry = (MergeEntry) entry1;
            if (!entry.isSvnMergeable()) {
                return false;
            }
        }

        return true;
    }

    /**
     * The two link targets in the HTML are handled by WarningLinkListener, which receives the
     * preferences. The icon sits in column 0 and the text spans from column 2.
     */
    private static JComponent createWarningPanel(MergePreferences preferences, Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);

        HyperlinkPane text = new HyperlinkPane(panel);
        text.setHtml("<html>All files can be merged by default SVN merge. Click <a href=\"skip-preview\">here</a> to skip the Preview for similar merges in the future or <a href=\"skip-warning\">here</a> to skip this warning (you may also configure the behavior on the 'Advanced' page of the merge dialog).</html>");
        text.addListener(new WarningLinkListener(preferences, text));

        JComponent warningText = text.getComponent();

        GridLayoutBuilder layout = new GridLayoutBuilder(panel);

        layout.addColumn();
        layout.addGapColumn();

        layout.addFillColumn();

        layout.addRow();
        layout.addFillRow();
        layout.add(ComponentFactory.createIconLabel(Icons.getOutputWarning(), panel), 0, 0);
        layout.add(warningText, 0, 2, 2, 1);

        return panel;
    }
}
