/*
 * First page of the checkout wizard, offering two modes chosen by radio buttons: a detailed mode
 * that picks a repository profile and a change from the inherited view, and a quick mode that
 * takes a URL and a local directory directly. createComponent builds every control, registers them
 * and lays them out in a grid; it must run before validate, next, refreshEnabledState or
 * getDefaultFocus, which all use those fields. In quick mode next checks the URL and directory and
 * submits a RepositoryLayoutCheckTask through the ModeSwitchListener; in detailed mode it stores
 * the selected change and advances. The enabled flag, driven by that listener, and the selected
 * mode decide which controls are editable.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;

/**
 * Page displayed when checking out new projects.
 */
final class CheckoutWizardPage extends AbstractChangeViewer implements ChangeListener3, FormElement {
    private final CheckoutController checkoutInfo;
    private final ParentWindow dialogParent;
    private final ProjectDefaults repositoryModel;
    /**
     * Holds the filter argument, which also goes to the superclass; next takes the repository
     * factory for quick-mode URLs from it.
     */
    private final ConnectionContext settings;
    private final EditionCheck support;
    private final ClientContext layoutResolver;

    /**
     * Created in the constructor; its view fills the last grid row, and apply receives the quick
     * checkout task.
     */
    private final ToggleControl submitHandler;
    private LocationSelector2 locationPanel;
    private RadioButton quickCheckoutRadio;
    private RadioButton detailedCheckoutRadio;
    private UrlField urlField;
    private FileField localDirField;
    private JComponent repositoryHintPanel;
    private JComponent modeHintPanel;

    /**
     * Cleared through setUpdatesEnabled while the submit handler reports a toggle; starts true so
     * the controls begin usable.
     */
    private boolean enabled = true;

    public CheckoutWizardPage(CheckoutController checkoutInfo, ProjectDefaults repositoryModel, ClientContext layoutResolver, EditionCheck support, ChangeFilter2 filter, AppContext appContext, ParentWindow dialogParent) {
        super(filter, checkoutInfo);

        if (checkoutInfo == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (repositoryModel == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (support == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        if (filter == null) {
            throw new IllegalArgumentException("Argument 4 for @NotNull parameter must not be null");
        }
        if (appContext == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        if (dialogParent == null) {
            throw new IllegalArgumentException("Argument 6 for @NotNull parameter must not be null");
        }
        this.checkoutInfo = checkoutInfo;
        this.repositoryModel = repositoryModel;
        this.settings = filter;
        this.layoutResolver = layoutResolver;
        this.support = support;
        this.dialogParent = dialogParent;

        submitHandler = new ModeSwitchListener(this, checkoutInfo, appContext);
    }

    public void valueChanged(ChangeSource source) {
        if (source == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // Any change from a registered control re-derives the enabled states, keeping each mode's
        // controls in step with the radio selection.
        refreshEnabledState();
    }

    @Override
    public String getDescription() {
        return "Select from which repository you want to check out.";
    }

    public void validate(ChangeSource source) throws ValidationException {
        if (source == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // The url and local directory fields are validated, and the profile in detailed mode. The
        // local directory is rejected only when no file is entered.
        if (source == urlField) {
            urlField.validateUrl();
        } else if (source == localDirField && localDirField.getFile() == null) {
            throw new ValidationException();
        } else if (source == detailedCheckoutRadio && detailedCheckoutRadio.isSelected()) {
            locationPanel.requireSelection("Please select a Repository Profile.");
        }
    }

    @Override
    public JComponent createComponent(Container container) {
        if (container == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        JComponent component = ComponentFactory.createPanel(container);

        // The location panel is built first because registerListeners and the layout below both
        // use it.
        locationPanel = createPanel(component);

        FieldContext group = new FieldContext();
        detailedCheckoutRadio = new RadioButton(CheckoutStrings.detailedCheckoutOption(), group, component);
        quickCheckoutRadio = new RadioButton(CheckoutStrings.quickCheckoutOption(), group, component);
        repositoryHintPanel = ComboBox.create(CheckoutStrings.repositoryChoiceHint(), ComponentFactory2.getDefaultFont(), 400, component);
        modeHintPanel = ComboBox.create(RepositoryProfileTexts.getManageHint(), ComponentFactory2.getSmallFont(), component);

        urlField = new UrlField(CheckoutStrings.urlLabel(), component);
        localDirField = new FileField(CheckoutStrings.localDirectoryName(), true, dialogParent, component);

        JComponent component1 = submitHandler.createView(component);

        // set up initial state
        detailedCheckoutRadio.select();

        quickCheckoutRadio.addChangeListener(this);
        detailedCheckoutRadio.addChangeListener(this);

        registerListeners(getChangeRegistry());

        JButton button = LabelledComponent.create(getView(), component);

        // The controls of both modes go into one batch, applied in a single call.
        ComponentBatch batch = ComponentBatch.create();
        quickCheckoutRadio.addComponents(batch);
        urlField.addComponents(batch);
        localDirField.addComponents(batch);
        detailedCheckoutRadio.addComponents(batch);
        locationPanel.layoutInto(batch);
        batch.add(button);
        batch.apply();

        // Columns are padding, label, gap, fill, gap and button, indexed 0 to 5. Seven row-and-gap
        // pairs plus a final row give rows 0 to 14, with content on even rows; add takes row,
        // column, then the row and column spans.
        GridLayoutBuilder grid = new GridLayoutBuilder(component);
        grid.addColumn(Theme.current().getPadding());
        grid.addColumn();
        grid.addGapColumn();
        grid.addFillColumn();
        grid.addGapColumn();
        grid.addColumn();
        for (int row = 0; row < 7; row++) {
            grid.addRow();
            grid.addGapRow();
        }
        grid.addRow();
        grid.add(detailedCheckoutRadio.getComponent(), 0, 0, 1, 6, true, true, true, false);
        grid.add(repositoryHintPanel, 2, 1, 1, 5, true, false, true, false);
        grid.add(locationPanel.getComboBox().getLabel(), 4, 1, true, false, false, false);
        grid.add(locationPanel.getComboBox().getComponent(), 4, 3, 1, 3, true, false, true, false);
        grid.add(button, 6, 5, false, false, true, false);
        grid.add(modeHintPanel, 6, 3, true, false, true, false);
        grid.add(quickCheckoutRadio.getComponent(), 8, 0, 1, 6, true, true, true, false);
        grid.add(urlField.getLabel(), 10, 1, true, false, false, false);
        grid.add(urlField.getComponent(), 10, 3, 1, 3, true, false, true, false);
        grid.add(localDirField.getLabel(), 12, 1, true, false, false, false);
        grid.add(localDirField.getComponent(), 12, 3, 1, 3, true, false, true, false);
        grid.add(component1, 14, 0, 1, 6, true, false, true, false);
        return component;
    }

    @Override
    public void next() {
        if (quickCheckoutRadio.isSelected()) {
            RepositoryUrl url = urlField.getUrlOrNull();
            ConnectionProfile profile;
            // A URL that cannot be parsed shows an error and leaves the page where it is.
            try {
                profile = ConnectionProfileParser.fromUrl(settings.getRepositoryFactory(), url);
            } catch (SVNException e) {
                Dialogs.showError(getTitle(),
                        "Please enter a valid repository profile.",
                        "Details: " + e.getMessage(),
                        false,
                        dialogParent);
                return;
            }
            // The directory field is expected to be filled here, since validate rejects it when
            // empty.
            File file = Assert.notNull(localDirField.getFile());
            // A missing directory is created only after the user agrees; declining, or a failed
            // mkdirs, leaves the page open.
            if (!PathChecks.exists(file, true)) {
                String s = Labels.displayPath(file);
                if (!Dialogs.confirm(getTitle(),
                        "The directory \"" + s + "\" does not exist. Do you want to create it?",
                        "To check out into a different directory, click '" + Labels.changeButtonText() + "'.",
                        "Create",
                        false,
                        dialogParent)) {
                    return;
                }
                if (!file.mkdirs()) {
                    Dialogs.showError(getTitle(),
                            "The directory \"" + s + "\" could not be created.",
                            "Maybe you don't have the necessary permissions?",
                            false,
                            dialogParent);
                    return;
                }
            }
            // A directory that is already a working copy is refused, whether it existed or was
            // just created.
            if (WorkingCopyLookup.isWorkingCopy(file, new IgnoreRules(new DefaultSVNOptions()))) {
                Dialogs.showError(getTitle(),
                        CheckoutStrings.unversionedDirectoryMessage(),
                        "The specified directory '" + file.getAbsolutePath() + "' is already under SVN control.",
                        false,
                        dialogParent);
                return;
            }
            startCheckout(profile, url, file);
        } else {
            // Detailed mode stores the selected change in the controller before moving to the next
            // page.
            checkoutInfo.setChangeSet(getSelectedChange());
            checkoutInfo.goNextPage();
        }
    }

    @Override
    public void onShow() {
        refreshEnabledState();

        super.onShow();
    }

    @Override
    public JComponent getDefaultFocus() {
        // Focus goes to the profile selector once it has a selection, otherwise to the inherited
        // default.
        if (locationPanel.hasSelection()) {
            return locationPanel.getComponent();
        }
        return super.getDefaultFocus();
    }

    private void registerListeners(ChangeRegistry registry) {
        locationPanel.registerWith(registry);

        registry.register(detailedCheckoutRadio, this);
        registry.register(quickCheckoutRadio, this);
        registry.register(urlField, this);
        registry.register(localDirField, this);
    }

    private void refreshEnabledState() {
        quickCheckoutRadio.setEnabled(enabled);
        detailedCheckoutRadio.setEnabled(enabled);

        // Each mode's controls are editable only when that mode is selected and updates are
        // enabled. Example: with enabled false both radios and all fields are disabled, whichever
        // mode is selected.
        boolean quick = quickCheckoutRadio.isSelected();
        localDirField.setEnabled(enabled && quick);
        urlField.setEnabled(enabled && quick);

        boolean detailed = detailedCheckoutRadio.isSelected();
        locationPanel.setEditable(enabled && detailed);
        repositoryHintPanel.setEnabled(enabled && detailed);
        modeHintPanel.setEnabled(enabled && detailed);
        getView().setEnabled(enabled && detailed);

        // The controller receives the quick flag alone, regardless of enabled.
        checkoutInfo.setEnabled(quick);
    }

    /**
     * ModeSwitchListener calls this with the negated toggle state.
     */
    void setUpdatesEnabled(boolean enabled) {
        this.enabled = enabled;
        refreshEnabledState();
    }

    private void startCheckout(ConnectionProfile profile, RepositoryUrl url, File file) {
        String name;
        // The task is named after the URL's last component, or after the local directory when the
        // URL has none.
        if (url.getName() != null) {
            name = url.getName();
        } else {
            name = file.getName();
        }
        // support::check is passed as a method reference, so the edition check runs whenever the
        // request factory invokes it, not here.
        TaskFactory factory = repositoryModel.createRequest(null, dialogParent, settings, support::check);
        submitHandler.apply(new RepositoryLayoutCheckTask(profile, file, name, layoutResolver, url, factory, checkoutInfo, dialogParent));
    }
}
