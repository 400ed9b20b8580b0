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
    private final ConnectionContext settings;
    private final EditionCheck support;
    private final ClientContext layoutResolver;

    private final ToggleControl submitHandler;
    private LocationSelector2 locationPanel;
    private RadioButton quickCheckoutRadio;
    private RadioButton detailedCheckoutRadio;
    private UrlField urlField;
    private FileField localDirField;
    private JComponent repositoryHintPanel;
    private JComponent modeHintPanel;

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
        // settings is the filter argument itself, so filter must also be a ConnectionContext.
        this.settings = filter;
        this.layoutResolver = layoutResolver;
        this.support = support;
        this.dialogParent = dialogParent;

        // Created in the constructor because createComponent builds its component from it.
        submitHandler = new ModeSwitchListener(this, checkoutInfo, appContext);
    }

    public void onInputChanged(ChangeSource source) {
        if (source == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        refreshEnabledState();
    }

    @Override
    public String getDescription() {
        return "Select from which repository you want to check out.";
    }

    public void validateInput(ChangeSource source) throws ValidationException {
        if (source == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // Only the url and local directory fields are validated. The local directory is rejected
        // only when no file is entered.
        if (source == urlField) {
            urlField.validateUrl();
        } else if (source == localDirField && localDirField.getFile() == null) {
            throw new ValidationException();
        }
    }

    @Override
    public JComponent createComponent(Container container) {
        if (container == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        JComponent component = ComponentFactory.createPanel(container);

        // locationPanel must exist before registerListeners and refreshEnabledState, which use it.
        locationPanel = createLocationSelector(component);

        FieldContext group = new FieldContext();
        detailedCheckoutRadio = new RadioButton(CheckoutStrings.detailedCheckoutOption(), group, component);
        quickCheckoutRadio = new RadioButton(CheckoutStrings.quickCheckoutOption(), group, component);
        repositoryHintPanel = ComboBox.create(CheckoutStrings.repositoryChoiceHint(), ComponentFactory2.wideStyle(), 400, component);
        modeHintPanel = ComboBox.create(RepositoryProfileTexts.getManageHint(), ComponentFactory2.defaultStyle(), component);

        urlField = new UrlField(CheckoutStrings.urlLabel(), component);
        localDirField = new FileField(CheckoutStrings.localDirectoryName(), true, dialogParent, component);

        JComponent component1 = submitHandler.createComponent(component);

        // set up initial state
        detailedCheckoutRadio.select();

        quickCheckoutRadio.addListener(this);
        detailedCheckoutRadio.addListener(this);

        registerListeners(getRegistry());

        JButton button = LabelledComponent.create(getView(), component);

        ComponentBatch batch = ComponentBatch.create();
        quickCheckoutRadio.collectComponents(batch);
        urlField.collectComponents(batch);
        localDirField.collectComponents(batch);
        detailedCheckoutRadio.collectComponents(batch);
        locationPanel.layoutInto(batch);
        batch.addButton(button);
        batch.finish();

        GridLayoutBuilder grid = new GridLayoutBuilder(component);
        grid.topSpace();
        grid.gap();
        grid.lineBreak();
        grid.indent();
        grid.labelSpace();
        grid.gap();
        grid.startRow();
        grid.endRow();
        grid.startRow();
        grid.endRow();
        grid.startRow();
        grid.endRow();
        grid.startRow();
        grid.separator();
        grid.startRow();
        grid.endRow();
        grid.startRow();
        grid.endRow();
        grid.startRow();
        grid.setPadding(Theme.current().getPadding());
        grid.startRow();
        grid.place(detailedCheckoutRadio.getComponent(), 0, 0, 1, 6, true, true, true, false);
        grid.place(repositoryHintPanel, 2, 1, 1, 5);
        grid.place(locationPanel.getComboBox(), 4, 1, 1, 3);
        grid.place(button, 6, 5);
        grid.place(modeHintPanel, 6, 3);
        grid.place(quickCheckoutRadio.getComponent(), 8, 0, 1, 6, true, true, true, false);
        grid.place(urlField, 10, 1, 1, 3);
        grid.place(localDirField, 12, 1, 1, 3);
        grid.place(component1, 14, 0, 1, 6);
        return component;
    }

    @Override
    public void next() {
        // Quick mode parses the url into a profile and makes sure the local directory exists,
        // creating it if the user confirms. It rejects a directory that is already a working copy,
        // then starts the layout check. Detailed mode completes directly with the selected change.
        if (quickCheckoutRadio.isSelected()) {
            RepositoryUrl url = urlField.getUrlOrNull();
            ConnectionProfile profile;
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
            // Relies on validateInput having already rejected an empty local directory field.
            File file = Assert.notNull(localDirField.getFile());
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
                // If mkdirs fails, the user sees an error and the page stays open.
                if (!file.mkdirs()) {
                    Dialogs.showError(getTitle(),
                            "The directory \"" + s + "\" could not be created.",
                            "Maybe you don't have the necessary permissions?",
                            false,
                            dialogParent);
                    return;
                }
            }
            // The directory must not already be under SVN control. The check also runs on a
            // directory just created above.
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
            checkoutInfo.completeWithRepository(getSelectedChange());
            checkoutInfo.finish();
        }
    }

    @Override
    public void onShow() {
        // Enabled states are refreshed before super.onShow, so the fields match the selected mode
        // when shown.
        refreshEnabledState();

        super.onShow();
    }

    @Override
    public JComponent getDefaultFocus() {
        // Focus goes to the location panel only when it already has a selection.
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
        quickCheckoutRadio.setEnabledFlag(enabled);
        detailedCheckoutRadio.setEnabledFlag(enabled);

        boolean quick = quickCheckoutRadio.isSelected();
        // Quick fields are editable only in quick mode, detailed fields only in detailed mode, and
        // neither while updates are disabled.
        localDirField.setEnabledFlag(enabled && quick);
        urlField.setEnabledFlag(enabled && quick);

        boolean detailed = detailedCheckoutRadio.isSelected();
        locationPanel.setEditable(enabled && detailed);
        repositoryHintPanel.setEnabled(enabled && detailed);
        modeHintPanel.setEnabled(enabled && detailed);
        getView().setPanelEnabled(enabled && detailed);

        // The controller's flag follows the quick selection alone, not the enabled flag.
        checkoutInfo.setEnabled(quick);
    }

    /**
     * Disabling also greys out both mode radio buttons.
     */
    void setUpdatesEnabled(boolean enabled) {
        this.enabled = enabled;
        refreshEnabledState();
    }

    private void startCheckout(ConnectionProfile profile, RepositoryUrl url, File file) {
        String name;
        // The task name falls back to the local directory name when the url has no name.
        if (url.getName() != null) {
            name = url.getName();
        } else {
            name = file.getName();
        }
        TaskFactory factory = repositoryModel.createFactory(null, dialogParent, settings, support);
        submitHandler.submit(new RepositoryLayoutCheckTask(profile, file, name, layoutResolver, url, factory, checkoutInfo, dialogParent));
    }
}
