/*
 * Collects everything needed to copy a working copy or a repository revision to a tag or branch
 * URL, then packages it as a tag operation. createComponent builds the panels, wires change
 * listeners and enablement, and seeds the source and the message. captureResult later reads the
 * fields and builds either a RevisionTagOperation or a WorkingCopyTagOperation, which getOperation
 * returns. The dialog is also the revision target of its own revision browser and supplies the
 * current URL, formatters and layouts. The commit message follows the target name until the user
 * edits it, which is tracked through lastMessage.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

final class AddTagDialog extends BaseDialog implements RevisionTarget, ChangeListener3, FormElement {
    private final LogEntry3 item;
    /**
     * Selects branch over tag: it adds the switch-to-branch checkbox, changes labels and message
     * wording, and is passed on to the operation.
     */
    private final boolean branch;
    private final RepositoryCache context;
    private final MessageAreaFactory messageAreaFactory;
    /**
     * Built in the constructor, unlike the other widgets, because createComponent binds enablement
     * to its checkbox and captureResult reads its externals settings.
     */
    private final RepositoryTreePanel revisionSelector;

    /**
     * The widgets from here on are assigned inside createOptionsPanel and its helpers, so they
     * stay null until createComponent runs.
     */
    private SourceChooser sourceChooser;
    private RadioButton workingCopyButton;
    private CheckBoxField skipLocalChangesCheckbox;
    private RadioButton repositoryButton;
    private RevisionChooser revisionField;
    private TextComponentBase commitMessageField;
    private TwoChoiceOption existingOption;
    /**
     * Built only in branch mode and null for tags, which is why later code checks it before use.
     */
    private CheckBoxField switchToBranchCheckbox;

    /**
     * Seeded from the item's URL in createComponent and exposed as the peg path and the location
     * to the revision browser.
     */
    private RepositoryUrl source;
    /**
     * The message that updateMessage generated last, used to tell whether the field still holds
     * generated text.
     */
    private String lastMessage;
    /**
     * Null until captureResult runs.
     */
    private TagOperation operation;

    public AddTagDialog(LogEntry3 item, String title, String doAction, String description, String doMessage, boolean branch, RepositoryCache context, MessageAreaFactory messageAreaFactory, ParentWindow parent) {
        if (context == null) throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        if (messageAreaFactory == null) throw new IllegalArgumentException("Argument 7 for @NotNull parameter must not be null");
        if (parent == null) throw new IllegalArgumentException("Argument 8 for @NotNull parameter must not be null");
        super(2160, doAction, description, parent);
        this.item = item;
        this.branch = branch;
        this.context = context;
        this.messageAreaFactory = messageAreaFactory;
        this.revisionSelector = new RepositoryTreePanel(new EditionComponents(true));
        setTitle(title);
        setDescription(doMessage);
    }

    public RevisionLocation getLocation() {
        // The location is rebuilt from the current source on each call, with null as its second
        // part.
        return RevisionLocation.create(this.source, null);
    }

    public RepositoryUrl getPegPath() {
        return this.source;
    }

    public ColorScheme getPathFormatter() {
        return Formatter.DEFAULT;
    }

    public TextFormatter getTextFormatter() {
        return this.context.getFormatterSource().getFormatter();
    }

    public CompiledLayout getLayout(RepositoryUrl url) {
        // The URL is looked up among the layouts known from merge info; with no match the method
        // returns null instead of a compiled layout.
        TagBranchLayout layout = this.context.getMergeInfoProvider().getMergeInfo().findLayout(url, true);
        return layout != null ? layout.getCompiledLayout() : null;
    }

    public void validate(ChangeSource field) throws ValidationException {
        if (field == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        // Only the source chooser and the revision field are checked; any other field passes
        // without error.
        if (field == this.sourceChooser) {
            this.sourceChooser.validate(false, "tag");
        } else if (field == this.revisionField) {
            // The given text becomes the message of the failure when the revision text does not
            // parse.
            this.revisionField.parseRevision("Enter a valid source revision.");
        }
    }

    public void valueChanged(ChangeSource field) {
        if (field == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        // Any change of the source chooser or the revision field regenerates the default commit
        // message.
        updateMessage();
    }

    @Override
    protected JComponent createComponent(Container c) {
        JComponent mainComponent;
        if (c == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        // For branches the options panel fills the top, followed by a two-gap spacer row and the
        // switch checkbox; for tags the options panel is the whole content.
        if (this.branch) {
            mainComponent = ComponentFactory.createPanel(c);
            JComponent optionsPanel = createOptionsPanel(mainComponent);
            this.switchToBranchCheckbox = new CheckBoxField(TagStrings.switchToBranchLabel(), mainComponent);
            GridLayoutBuilder builder = new GridLayoutBuilder(mainComponent);
            builder.addFillColumn();
            builder.addFillRow();
            builder.addRow(2 * GridLayoutBuilder.GAP);
            builder.addRow();
            builder.add(optionsPanel, 0, 0);
            builder.add(this.switchToBranchCheckbox.getComponent(), 2, 0, 1, 1, true, true, true, false);
        } else {
            mainComponent = createOptionsPanel(c);
        }
        // These calls must follow panel creation, because createOptionsPanel is what creates
        // sourceChooser.
        this.sourceChooser.initialize();
        this.sourceChooser.setOwner(this);
        bindListeners(getChangeRegistry());
        // The skip-local-changes checkbox and the externals checkbox are bound to the working-copy
        // radio button, and the revision field to the repository button, so each option's enabled
        // state tracks the chosen source.
        EnablementBinding.bindOne(this.workingCopyButton, new Effect[]{EnablementBinding.target(this.skipLocalChangesCheckbox, false)});
        EnablementBinding.bindOne(this.workingCopyButton, new Effect[]{EnablementBinding.target(this.revisionSelector.getCheckBox(), false)});
        EnablementBinding.bindOne(this.repositoryButton, new Effect[]{EnablementBinding.enabledTarget(this.revisionField)});
        this.source = this.item.getUrl();
        // The target name defaults to "Project" for a root item and to the item's name otherwise.
        this.sourceChooser.setSource(this.source, this.item.getPath().isRoot() ? "Project" : this.item.getName());
        // The ignore rules are needed only for the URL lookup and are released in finally, even
        // when the lookup throws.
        IgnoreRules ignoreRules = IgnoreRules.create();
        RepositoryUrl itemUrl = null;
        try {
            // If the lookup throws an SVNException, itemUrl stays null and the selector receives
            // the item URL with a null second URL.
            itemUrl = RepositoryUtils.resolveUrl(this.item.getEntryPath(), ignoreRules);
        } catch (SVNException e) {
            // the URL stays unknown
        } finally {
            ignoreRules.release();
        }
        this.revisionSelector.setSourceUrls(this.item.getUrl(), itemUrl);
        // Generates the first message now that the source chooser holds a target name.
        updateMessage();
        // All widgets are added to one batch and applied together; the switch checkbox joins only
        // when it exists, which is in branch mode.
        ComponentBatch b = ComponentBatch.create();
        this.sourceChooser.addComponents(b);
        this.workingCopyButton.addComponents(b);
        this.skipLocalChangesCheckbox.addComponents(b);
        this.repositoryButton.addComponents(b);
        this.revisionField.addComponents(b);
        this.commitMessageField.addComponents(b);
        this.existingOption.addComponents(b);
        this.revisionSelector.addComponents(b);
        if (this.switchToBranchCheckbox != null) {
            this.switchToBranchCheckbox.addComponents(b);
        }
        b.apply();
        if (mainComponent == null) throw new IllegalStateException("@NotNull method must not return null");
        return mainComponent;
    }

    @Override
    protected void captureResult() {
        RepositoryUrl source;
        try {
            // A validation failure at this point is treated as a broken invariant and rethrown
            // unchecked.
            source = this.sourceChooser.getValidatedUrl(false, "");
        } catch (ValidationException e) {
            throw new ConsistencyException(e);
        }
        String message = this.commitMessageField.requireValue();
        // The first choice is Abort, so abortIfExists is true when the user keeps Abort rather
        // than Replace.
        boolean abortIfExists = this.existingOption.isFirstChoiceSelected();
        boolean switchToBranch = this.switchToBranchCheckbox != null && this.switchToBranchCheckbox.isSelected();
        // A selected repository revision gives a server-side copy of that revision; the
        // skip-local-changes and externals settings are not passed in that case.
        if (this.repositoryButton.isSelected()) {
            this.operation = new RevisionTagOperation(source, this.item.getEntryPath(), this.revisionField.getRevision(), message, abortIfExists, switchToBranch, this.branch);
            return;
        }
        // Otherwise the working copy is copied, carrying the skip-local-changes flag and the
        // externals options from the revision selector.
        boolean fixExternalRevisions = this.revisionSelector.isFixExternalsRevisions();
        RepositoryUrl externalsSource = this.revisionSelector.getExternalsUrl();
        this.operation = new WorkingCopyTagOperation(source, this.item.getEntryPath(), message, this.skipLocalChangesCheckbox.isSelected(), abortIfExists, switchToBranch, this.branch, fixExternalRevisions, externalsSource);
    }

    public Applier getOperation() {
        return this.operation;
    }

    private void bindListeners(ChangeRegistry y) {
        y.register(this.sourceChooser, this);
        y.register(this.revisionField, this);
    }

    private JComponent createOptionsPanel(Container c) {
        JComponent panel = ComponentFactory.createPanel(c);
        GridConstraints constraints = new GridConstraints();
        JComponent sourceContainer = createSourcePanel(panel);
        JComponent messageContainer = createMessagePanel(panel);
        this.existingOption = TwoChoiceOption.create(TagStrings.existingTargetLabel(this.branch), TagStrings.abortLabel(), TagStrings.replaceLabel(), false, panel);
        // Turning the horizontal layout off stacks the Abort and Replace choices.
        this.existingOption.setHorizontal(false);
        JComponent repositoryTree = this.revisionSelector.createComponent(constraints, panel);
        // Row order is source, gap, message (the only growing row), gap, existing-target option,
        // gap, repository tree; each part spans all three columns.
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addColumn();
        builder.addGapColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.addRow(2 * GridLayoutBuilder.GAP);
        builder.addFillRow();
        builder.addRow(2 * GridLayoutBuilder.GAP);
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.add(sourceContainer, 0, 0, 1, 3);
        builder.add(messageContainer, 2, 0, 1, 3);
        builder.add(this.existingOption.getComponent(), 4, 0, 1, 3);
        builder.add(repositoryTree, 6, 0, 1, 3);
        return panel;
    }

    private JComponent createSourcePanel(Container c) {
        JComponent sourceLocationPanel = ComponentFactory.createPanel(c);
        this.sourceChooser = new SourceChooser(TagStrings.nameLabel(), this.branch, this.context.getMergeInfoProvider().getMergeInfo(), getParentWindow(), sourceLocationPanel);
        CheckBox locationLabel = this.sourceChooser.createLocationField(TagStrings.locationLabel(), sourceLocationPanel);
        // Both radio buttons are built with the same radioGroup, and the working-copy button
        // starts selected.
        FieldContext radioGroup = new FieldContext();
        this.workingCopyButton = new RadioButton(TagStrings.workingCopyLabel(), radioGroup, sourceLocationPanel);
        this.workingCopyButton.select();
        this.skipLocalChangesCheckbox = new CheckBoxField(TagStrings.skipLocalChangesLabel(), sourceLocationPanel);
        this.repositoryButton = new RadioButton(TagStrings.repositoryRevisionLabel(), radioGroup, sourceLocationPanel);
        JComponent revisionPanel = ComponentFactory.createPanel(sourceLocationPanel);
        // The revision browser receives this dialog as its target, so browsing uses the source URL
        // and the formatters supplied above.
        this.revisionField = RevisionChooser.createLinked(TagStrings.revisionLabel(), RevisionBrowser.createRevisionBrowser(this, this.context, getParentWindow(), null), revisionPanel);
        GridLayoutBuilder revisionLayout = new GridLayoutBuilder(revisionPanel);
        revisionLayout.addColumn();
        revisionLayout.addGapColumn();
        revisionLayout.addFillColumn();
        revisionLayout.addRow();
        revisionLayout.add(this.revisionField.getLabel(), 0, 0);
        revisionLayout.add(this.revisionField.getComponent(), 0, 2, false, true, false, true);
        // The third column is a fixed indent of four gaps, so the skip checkbox and the revision
        // panel, placed in column 3, sit indented under their radio buttons.
        GridLayoutBuilder builder = new GridLayoutBuilder(sourceLocationPanel);
        builder.addColumn();
        builder.addGapColumn();
        builder.addColumn(4 * GridLayoutBuilder.GAP);
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        builder.addGapRow();
        builder.addRow();
        // Content rows are 0 name, 2 location, 4 working copy, 6 skip local changes, 8 repository
        // revision and 10 revision; the odd rows are gaps.
        builder.add(this.sourceChooser.getLabel(), 0, 0);
        builder.add(this.sourceChooser.getComponent(), 0, 2, 1, 2);
        builder.add(locationLabel.getLabel(), 2, 0);
        builder.add(locationLabel.getComponent(), 2, 2, 1, 2);
        builder.add(FormLabel.create(TagStrings.sourceLabel(), this.workingCopyButton, sourceLocationPanel), 4, 0);
        builder.add(this.workingCopyButton.getComponent(), 4, 2, 1, 2);
        builder.add(this.skipLocalChangesCheckbox.getComponent(), 6, 3);
        builder.add(this.repositoryButton.getComponent(), 8, 2, 1, 2);
        builder.add(revisionPanel, 10, 3);
        return sourceLocationPanel;
    }

    private JComponent createMessagePanel(Container c) {
        JComponent panel = ComponentFactory.createPanel(c);
        // The factory decides what kind of text area is built; its label goes above it and the
        // area takes the growing row.
        this.commitMessageField = this.messageAreaFactory.createArea(Messages.commitMessageLabel(), getParentWindow(), panel);
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        builder.addFillRow();
        builder.add(this.commitMessageField.getLabel(), 0, 0, true, true, true, false);
        builder.add(this.commitMessageField.getComponent(), 2, 0);
        return panel;
    }

    /**
     * The generated text replaces the field only when the field is null or still equals the
     * previous generated text, so user edits survive. For example, with target v1 the field gets
     * "Created tag v1."; after a rename to v2 it becomes "Created tag v2." unless the user has
     * typed over it.
     */
    private void updateMessage() {
        String currentMessage = this.commitMessageField.getValue();
        String constructedMessage = TagStrings.createdMessage(this.sourceChooser.getTargetName(), this.branch);
        if (currentMessage == null || CompareUtil.equalsNullSafe(currentMessage, this.lastMessage)) {
            this.commitMessageField.setText(constructedMessage);
        }
        this.lastMessage = constructedMessage;
    }
}
