/*
 * Location section that lets the user pick the trunk, a branch or tag by name, or an arbitrary
 * URL, based on the tag/branch layout found for the current path. An embedded UrlLocationPanel
 * handles the Other Location choice and receives every selection. When a layout matches,
 * locationResolver and selectedLocation hold it, and the name field combined with the resolver
 * builds the final URL. buildComponent must run before the other methods, because it creates the
 * selector, fields, label and buttons they use. StateRefreshListener and TextRefreshListener call
 * back into updateEnabledState and refreshLabel, and each refreshLabel ends by firing a change.
 */
package talvatra;

import java.awt.Container;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A LocationPanel for the type of repository layout.
 * Shows selection of trunk / branch / tag / other.
 */
final class RepositoryLocationPanel extends LocationPanel {
    /**
     * Option values are compared by identity (==) throughout, so these shared instances are the
     * values themselves.
     */
    private static final Displayable trunkLabel = new TreeFilterImpl("Trunk");
    private static final Displayable branchLabel = new TreeFilterImpl("Branch");
    private static final Displayable tagLabel = new TreeFilterImpl("Tag");
    private static final Displayable otherLabel = new TreeFilterImpl("Other Location");

    private final UrlLocationPanel urlPanel;
    private final String basePath;
    private final String displayTitle;
    private final BranchViewContext settings;
    private final ParentWindow context;
    private final boolean pegSupported;
    private final boolean showHistory;
    /**
     * Layout settings from the branch view context; setSelectedPath looks up layouts here and the
     * history menu formats its labels with them.
     */
    private final ClientContext locationModel;

    /**
     * Package-visible so LocationMenuItem can move focus to these fields.
     */
    RadioGroup typeSelector;
    TextField pathField;
    private ContainerBuilder contentSwitcher;
    private JComponent pathSection;
    private JComponent otherSection;
    private CheckBox pathLabel;
    /**
     * Non-null only while a layout matched the last path given to setSelectedPath.
     */
    private RepositoryUrl selectedPath;

    /**
     * Set and cleared together with selectedPath in setSelectedPath.
     */
    private CompiledLayout locationResolver;
    private TagBranchLayout selectedLocation;
    private AbstractButton selectButton;
    /**
     * Null unless showHistory was requested; HistoryButtonAction reads both fields.
     */
    AbstractButton historyButton;
    JPopupMenu historyPopup;

    RepositoryLocationPanel(String basePath, String displayTitle, OperationContext operationContext, BranchViewContext settings, ParentWindow context, boolean pegSupported, boolean showHistory) {
        this.basePath = basePath;
        this.displayTitle = displayTitle;
        this.settings = settings;
        this.context = context;
        this.pegSupported = pegSupported;
        this.showHistory = showHistory;

        locationModel = settings.getSettings();
        urlPanel = new UrlLocationPanel(null, context, operationContext, pegSupported);
    }

    @Override
    public void traverse(ChangeRegistry registry, EntryHandler handler) {
        // Registers both own fields with this panel as owner, then lets the URL panel register its
        // fields; the handler is only passed on.
        registry.registerElement(typeSelector, this);
        registry.registerElement(pathField, this);
        urlPanel.traverse(registry, handler);
    }

    public void validate(@NotNull ChangeSource check) throws ValidationException {
        // Only the path field is checked, by building the full selection; the CommandException
        // message becomes the validation error.
        if (check == pathField) {
            try {
                getSelection();
            } catch (CommandException e) {
                throw new ValidationException(e.getMessage());
            }
        }
    }

    @NotNull
    @Override
    public RevisionLocation getSelection() throws CommandException {
        // Other Location delegates entirely to the URL panel; for trunk, branch or tag, the name
        // (null for the trunk) is resolved against the layout and paired with the peg revision as
        // a number.
        if (typeSelector.getValue() == otherLabel) {
            return urlPanel.getSelection();
        } else {
            RevisionValue pegRevision = getPegRevision();
            // Relies on locationResolver being set whenever a layout option is chosen;
            // setSelectedPath disables those options and selects Other when no layout matches.
            return (RevisionLocation) Assert.notNull(RevisionLocation.of(locationResolver.resolve(resolveTarget(locationResolver, selectedLocation, selectedPath), selectedPath), RevisionValue.toNumber(pegRevision, null)));
        }
    }

    @Override
    public void attachTo(ComponentBatch panel) {
        typeSelector.addComponents(panel);
        // The history button exists only when it was built in buildComponent.
        if (historyButton != null) panel.add(historyButton);
        urlPanel.attachTo(panel);
    }

    @Override
    public JComponent buildComponent(GridConstraints sectionParams, GridConstraints rowParams, Container owner) {
        JComponent panel = ComponentFactory.createPanel(owner);

        // The four options are added in display order; the selector is switched to Other Location
        // below, after the listeners are wired.
        typeSelector = RadioGroup.createHorizontal(basePath, panel);
        typeSelector.setValueFrom(trunkLabel);
        typeSelector.setValueFrom(branchLabel);
        typeSelector.setValueFrom(tagLabel);
        typeSelector.setValueFrom(otherLabel);

        if (showHistory) {
            ActionButton2 button = new HistoryButtonAction(this, IconRegistry.historyIcon(), "History");
            button.attachTo(typeSelector.getComponent());
            // Starts disabled; setMenuItems enables it once a non-empty popup exists.
            historyButton = button.createComponent((Container) panel);
            historyButton.setEnabled(false);
        }

        contentSwitcher = new ContainerBuilder(panel);
        pathSection = buildPathSection(sectionParams, rowParams, contentSwitcher);
        // Both sections live in contentSwitcher; updateEnabledState decides which one is visible.
        otherSection = urlPanel.buildComponent(sectionParams, rowParams, contentSwitcher);

        StateRefreshListener stateListener = new StateRefreshListener(this);

        // These listeners can be added only now, because pathField is created inside
        // buildPathSection above.
        typeSelector.addChangeListener(stateListener);
        pathField.addChangeListener(new TextRefreshListener(this));
        urlPanel.addListener(new PanelChangeListener2(this));

        // Selecting Other and then calling updateEnabledState shows the URL section and sets up
        // the controls for the start.
        typeSelector.setValue(otherLabel);
        updateEnabledState();

        // Without a history button the switcher spans three columns; the other branch adds a gap
        // and a column so the button sits at index 4 and the switcher spans all five.
        if (historyButton == null) {
            GridLayoutBuilder layout = new GridLayoutBuilder(panel);
            layout.addRow();
            layout.addGapRow();
            layout.addFillRow();
            layout.addFillColumn();
            layout.addGapColumn();
            layout.addColumn();

            layout.add(typeSelector.getComponent(), 0, 0);
            layout.add(contentSwitcher, 2, 0, 1, 3);
        } else {
            GridLayoutBuilder layout = new GridLayoutBuilder(panel);
            layout.addRow();
            layout.addGapRow();
            layout.addFillRow();
            layout.addFillColumn();
            layout.addGapColumn();
            layout.addColumn();
            layout.addGapColumn();
            layout.addColumn();

            layout.add(typeSelector.getComponent(), 0, 0);
            layout.add(historyButton, 0, 4);
            layout.add(contentSwitcher, 2, 0, 1, 5);
        }
        return panel;
    }

    @Override
    public void setSelectedPath(@Nullable RepositoryUrl path, boolean peg, boolean urlAutoSet) {
        // The URL panel gets the path first, so Other Location always reflects it whether or not a
        // layout matches.
        urlPanel.setSelectedPath(path, peg, urlAutoSet);

        selectedPath = path;

        TagBranchLayout location = locationModel.findLayout(path, true);
        CompiledLayout rule;
        // No layout, or a layout whose compiled rules do not match the path: only Other stays
        // selectable and all layout state is cleared.
        if (location == null || (rule = location.getCompiledLayout()).matchPath(path) == null) {
            typeSelector.setOptionEnabled(trunkLabel, false);
            typeSelector.setOptionEnabled(branchLabel, false);
            typeSelector.setOptionEnabled(tagLabel, false);

            typeSelector.setValue(otherLabel);

            locationResolver = null;
            selectedLocation = null;
            selectedPath = null;
        } else {
            typeSelector.setOptionEnabled(trunkLabel, true);
            typeSelector.setOptionEnabled(branchLabel, true);
            typeSelector.setOptionEnabled(tagLabel, true);

            locationResolver = rule;
            selectedLocation = location;
            selectedPath = path;
        }

        // Always ends in setSelection with no revision, which picks the option for the path and
        // refreshes the label.
        setSelection(RevisionLocation.of(path, null));
    }

    @Override
    public void setSelection(RevisionLocation selection) {
        // The URL panel always receives the selection, even when a layout option wins.
        urlPanel.setSelection(selection);

        RepositoryUrl path = selection.getUrl();
        // Tries trunk, then branch, then tag; a path that matches none of them selects Other and
        // leaves the field text as it is.
        if (locationResolver == null) {
            pathField.setText((String) null);
        } else if (locationResolver.isTrunk(path)) {
            typeSelector.setValue(trunkLabel);
            pathField.setText((String) null);
        } else if (locationResolver.branchName(path) != null) {
            typeSelector.setValue(branchLabel);
            pathField.setText(locationResolver.branchName(path));
        } else if (locationResolver.tagName(path) != null) {
            typeSelector.setValue(tagLabel);
            pathField.setText(locationResolver.tagName(path));
        } else {
            typeSelector.setValue(otherLabel);
        }

        Long revision = selection.getRevision();
        // A revision in the selection becomes the peg revision in the field; a null revision
        // leaves the current peg untouched.
        if (revision != null) {
            setPegRevision(RevisionValue.ofRevision(revision));
        }

        refreshLabel();
    }

    @Override
    public void setRevision(Long revision) {
        urlPanel.setRevision(revision);
    }

    @Override
    public Long getRevision() {
        return urlPanel.getRevision();
    }

    @Override
    public RevisionValue getPegRevision() {
        // Without peg support the result is always null; for layout options the peg is read back
        // from the name field text, where setPegRevision appends it.
        if (!pegSupported) return null;
        if (typeSelector.getValue() == otherLabel) return urlPanel.getPegRevision();

        String text = pathField.getValue();
        return RevisionValue.fromString(text);
    }

    @Override
    public void setPegRevision(RevisionValue pegRevision) {
        urlPanel.setPegRevision(pegRevision);
        // The field text is rebuilt from its path part and the new peg, and the URL panel is
        // updated as well.
        pathField.setText(RevisionValue.appendPeg(RevisionValue.pathOf(pathField.getValue()), pegRevision));
        refreshLabel();
    }

    @Override
    public void setMenuItems(List menuItems) {
        // Without a history button there is no popup to fill.
        if (historyButton == null) {
            return;
        }

        LocationLabelFactory factory = new LocationLabelFactory(locationModel);
        PopupMenuBuilder popupMenu = new PopupMenuBuilder("popup", false);
        for (RevisionLocation selection : (List<RevisionLocation>) menuItems) {
            // A null entry becomes a separator.
            if (selection == null) {
                popupMenu.addSeparator();
            } else {
                Task menuItem = new LocationMenuItem(this, selection);
                menuItem.setLabel(factory.format(selection.getUrl(), selection.getRevision()));
                menuItem.setDescription("");
                popupMenu.add(menuItem);
            }
        }

        // An empty menu leaves no popup and disables the button.
        historyPopup = !popupMenu.isEmpty() ? popupMenu.build().getPopupMenu() : null;
        historyButton.setEnabled(historyPopup != null);
    }

    @SuppressWarnings({"unchecked"})
    final void refreshLabel() {
        try {
            // The label shows the resolved URL with an @revision suffix when a revision is set (a
            // URL at revision 42 reads URL@42); an invalid selection shows <Unspecified>.
            RevisionLocation selection = getSelection();
            RepositoryUrl url = selection != null ? selection.getUrl() : null;
            // A null URL leaves the previous label text in place.
            if (url != null) {
                String pathText = Formatter.DEFAULT.format(url);
                if (selection.getRevision() != null) {
                    pathText += "@" + selection.getRevision();
                }
                pathLabel.setText(pathText);
            }
        } catch (CommandException e) {
            pathLabel.setText("<Unspecified>");
        }

        // Fires even when resolution failed, so listeners can re-check validity.
        fireChanged();
    }

    @SuppressWarnings({"unchecked"})
    final void chooseLocation() {
        TagBranchFilter filter;
        // Only the branch and tag options open the chooser; trunk and Other return at once.
        if (typeSelector.getValue() == branchLabel) {
            filter = TagBranchFilter.BRANCHES_ONLY;
        } else if (typeSelector.getValue() == tagLabel) {
            filter = TagBranchFilter.TAGS_ONLY;
        } else {
            return;
        }

        BranchChooser chooser = new BranchChooser(selectedPath, null, filter, settings, context);
        if (!chooser.showModal()) {
            return;
        }

        OptionWithRevision selected = chooser.getSelectedOption();
        // An accepted chooser with no option selected switches to the trunk.
        if (selected == null) {
            typeSelector.setValue(trunkLabel);
        } else {
            // An enabled option is taken as a branch, any other option as a tag.
            if (selected.getOption().isEnabled()) {
                typeSelector.setValue(branchLabel);
            } else {
                typeSelector.setValue(tagLabel);
            }

            pathField.setText(selected.getOption().getName());

            Long revision = selected.getRevision();
            // A null revision clears the peg.
            setPegRevision(revision != null ? RevisionValue.ofRevision(revision) : null);
        }
    }

    final void updateEnabledState() {
        // The name field and select button are usable only when a layout matched (trunk option
        // enabled) and the trunk is not chosen, because the trunk needs no name.
        boolean enabled = typeSelector.isOptionEnabled(trunkLabel);
        enabled &= typeSelector.getValue() != trunkLabel;

        pathField.getTextField().setEditable(enabled);
        selectButton.setEnabled(enabled);

        pathLabel.setEnabled(typeSelector.getValue() != otherLabel);

        // Switching to a layout option refreshes the label before the path section is shown.
        if (typeSelector.getValue() == otherLabel) {
            contentSwitcher.show(otherSection);
        } else {
            refreshLabel();
            contentSwitcher.show(pathSection);
        }
    }

    @Nullable
    private NamedOption resolveTarget(CompiledLayout resolver, TagBranchLayout location, RepositoryUrl selectedUrl) throws CommandException {
        // The trunk is resolved with a null option; if that fails it is an error, and if it
        // succeeds the target is null.
        if (typeSelector.getValue() == trunkLabel) {
            if (resolver.resolve(null, selectedUrl) == null) {
                throw new CommandException(pathField, "Trunk path is not valid.");
            }
            return null;
        }

        String tag = pathField.getValue();
        Diagnostics.trace("if empty, throw warning, no error");

        // With peg support, the peg suffix is removed so only the name reaches the layout.
        if (tag != null && pegSupported && RepositoryPathField.hasPegRevision(tag)) {
            tag = RevisionValue.stripPegRevision(tag);
        }
        // An invalid path name is treated as empty and leads to the "enter a name" error below.
        if (tag != null && !ModelPath.isValid(tag)) {
            tag = null;
        }

        boolean branch = typeSelector.getValue() == branchLabel;
        if (tag == null) {
            if (branch) {
                throw new CommandException(pathField, "Please enter a branch name.");
            } else {
                throw new CommandException(pathField, "Please enter a tag name.");
            }
        }

        NamedOption target = new NamedOption(tag, branch);
        // A well-formed name that the layout still rejects gets an error with a layout hint for
        // the matching kind.
        if (resolver.resolve(target, selectedUrl) == null) {
            if (branch) {
                throw new CommandException(pathField, "Please enter a valid branch name.", LayoutMessages.hint(LayoutKind.BRANCH, location));
            } else {
                throw new CommandException(pathField, "Please enter a valid tag name.", LayoutMessages.hint(LayoutKind.TAG, location));
            }
        }
        return target;
    }

    private JComponent buildPathSection(GridConstraints sectionParams, GridConstraints rowParams, Container owner) {
        JComponent panel = ComponentFactory.createPanel(owner);

        pathField = TextField.createLeft(null, panel);
        pathField.setColumns2(20);

        // Also creates selectButton, which updateEnabledState uses, so this section must be built
        // before that method first runs.
        ActionButton2 action = new SelectLocationAction(this, IconRegistry.selectIcon(), Labels.get("Select"));
        action.attachTo(pathField.getComponent());
        selectButton = action.createComponent((Container) panel);

        // This check box serves as the label that refreshLabel fills with the resolved URL.
        pathLabel = CheckBox.create(displayTitle, panel);
        pathLabel.setWidth(30);

        {
            GridLayoutBuilder layout = new GridLayoutBuilder(panel);
            layout.addColumn();
            layout.addGapColumn();
            layout.addFillColumn();
            layout.addGapColumn();
            layout.addColumn();

            layout.addRow();
            layout.addGapRow();
            layout.addRow();

            layout.add(pathField.getComponent(), 0, 2, 1, 1, false, true, false, true);
            layout.add(selectButton, 0, 4);
            layout.add(pathLabel.getComponent(), 2, 0, 1, 3);
        }

        return panel;
    }
}
