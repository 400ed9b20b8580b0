/*
 * Checkout wizard. It builds its pages and receives the repository profile, the source and
 * revision, and the local target through setters such as setChangeSet, setSelection and setTarget,
 * mirroring each choice into the description page. When the dialog closes, onDisposeStep copies
 * the option page's values into fields. checkout or completeWithRepository then read those fields
 * to either open an existing working copy or start a CheckoutOperation. initPages must run before
 * any setter or log call, because those calls use the page fields that initPages assigns.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class CheckoutController extends WizardDialog2 implements TargetSetter, MessageLogger {
    private final ApplicationContext2 applicationContext;
    private final ProjectDefaults projectDefaults;
    private final ConnectionProfile initialChangeSet;
    private final boolean projectsEnabled;
    private final ProjectModel svnClient;
    private final File initialDirectory;
    private final AppContext appContext;
    private final EditionCheck authManager;
    private final CheckoutSettingsHolder settingsHolder;
    private final OperationContext operationContext;
    /**
     * Package-private because CheckoutRefreshRunnable shows this page again.
     */
    CheckoutWizardPage checkoutTask;
    private CheckOutWizardTab wizardTab;
    private CheckOutPanel checkoutPanel;
    private CheckOutOptionsPanel optionsPanel;
    private CheckOutDescription descriptionPanel;
    private ConnectionProfile connectionProfile;
    private File target;
    private DepthSetting depth;
    private RepositoryPair repositoryPair;
    private Long revision;
    private boolean projectNameSelected;
    private EolStyle eolStyle;
    private boolean projectChosen;
    private boolean projectCheckboxSelected;
    private String projectName;
    /**
     * Copied from the options page on dispose. ApplyPropertiesRunnable reads it to decide whether
     * to add the new project to the project list.
     */
    Project propertiesHandler;

    public CheckoutController(final ConnectionProfile checkoutTaskChangeSet, final boolean a_projectsEnabled, @NotNull final ProjectModel svnClient, final File directory, @NotNull final AppContext a_appContext,
                              final EditionCheck a_authManager, final CheckoutSettingsHolder a_settingsHolder, @NotNull final OperationContext a_operationContext,
                              final ParentWindow parent) {
        super(parent);
        // Depth stays INFINITY unless setTarget supplies another value.
        this.depth = DepthSetting.INFINITY;
        this.initialChangeSet = checkoutTaskChangeSet;
        this.projectsEnabled = a_projectsEnabled;
        this.svnClient = svnClient;
        this.initialDirectory = directory;
        this.appContext = a_appContext;
        this.authManager = a_authManager;
        this.settingsHolder = a_settingsHolder;
        this.operationContext = a_operationContext;
        this.applicationContext = a_operationContext.getSvnClient().getConfiguration();
        this.projectDefaults = a_operationContext.getCommitter();
        this.setTitle(CheckoutStrings.checkOutProjectTitle());
    }

    @Override
    protected void initPages() {
        this.checkoutTask = new CheckoutWizardPage(this, this.projectDefaults, this.operationContext.getHistory(), this.authManager, this.operationContext.getSvnClient(), this.appContext,
                                             this.getParentWindow());
        // May be null, because CheckoutRunnable constructs the controller with no initial profile.
        this.checkoutTask.setPendingChange(this.initialChangeSet);
        this.wizardTab = new CheckOutWizardTab(this, this.operationContext, this.appContext, this.getParentWindow());
        this.checkoutPanel = new CheckOutPanel(this.initialDirectory, this.settingsHolder, this, this, this.getParentWindow());
        this.optionsPanel = new CheckOutOptionsPanel(this, true, this.projectsEnabled, this.svnClient);
        this.descriptionPanel = new CheckOutDescription(this.applicationContext, this);
    }

    public void log(final String a_message) {
        // Quick checkout skips the options page: the project gets the name the summary shows.
        if (!this.containsPage(this.optionsPanel)) {
            this.optionsPanel.setProjectName(a_message);
        }
        // Updates the summary's project line with the message and the option page's two current
        // flags.
        this.descriptionPanel.setProjectOptions(a_message, this.optionsPanel.isProjectNameSelected(), this.optionsPanel.isProjectChosen());
    }

    public void setTarget(@NotNull final File a_target, final DepthSetting depthSetting) {
        this.target = a_target;
        this.depth = depthSetting;
        // The project name follows the target directory's name only while the options page is part
        // of the wizard; for example, target /work/demo gives the name demo.
        if (this.containsPage(this.optionsPanel)) {
            this.optionsPanel.setProjectName(a_target.getName());
        }
        this.descriptionPanel.setLocalDirectory(a_target, depthSetting);
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull final Container container) {
        final JComponent component = super.createComponent(container);
        // Restores each page's saved state after the base class has built the dialog component.
        this.checkoutTask.restoreSelection();
        this.checkoutPanel.restoreSettings();
        this.optionsPanel.reset();
        return component;
    }

    @Override
    protected void onDisposeStep() {
        // Stores the chosen profile back into the application context and lets the settings page
        // save its own values.
        this.applicationContext.setConnectionProfile(this.connectionProfile);
        this.checkoutPanel.saveSettings();
        // Takes a snapshot of the option values here so they are still available to checkout or
        // completeWithRepository after the dialog is gone.
        this.projectNameSelected = this.optionsPanel.isProjectNameSelected();
        this.eolStyle = this.optionsPanel.getDepth();
        this.projectCheckboxSelected = this.optionsPanel.isProjectCheckboxSelected();
        this.projectChosen = this.optionsPanel.isProjectChosen();
        this.projectName = this.optionsPanel.getProjectName();
        this.propertiesHandler = this.optionsPanel.getProject();
    }

    public void setChangeSet(@NotNull final ConnectionProfile a_connectionProfile) {
        this.connectionProfile = a_connectionProfile;
        // The repository page is updated only when it is one of the wizard's pages, but the
        // summary URL is always updated.
        if (this.containsPage(this.wizardTab)) {
            this.wizardTab.setRepository(a_connectionProfile);
        }
        this.descriptionPanel.setUrl(a_connectionProfile.getUrl());
    }

    public void setEnabled(final boolean a_projectOpen) {
        // Each of the three pages gets the negated flag, so with a project open, addPage receives
        // false for all of them.
        this.addPage(this.wizardTab, !a_projectOpen);
        this.addPage(this.checkoutPanel, !a_projectOpen);
        this.addPage(this.optionsPanel, !a_projectOpen);
    }

    public void setSelection(@NotNull final RepositoryPair a_repositoryPair, final Long revision) {
        this.repositoryPair = a_repositoryPair;
        this.revision = revision;
        // setChangeSet must have run first, since the source is made relative to that profile's
        // URL. Without it, connectionProfile is null and this line throws.
        final ModelPath path = a_repositoryPair.getSource().relativeTo(this.connectionProfile.getUrl());
        if (this.containsPage(this.checkoutPanel)) {
            this.checkoutPanel.setSource(path, !a_repositoryPair.differs());
        }
        this.descriptionPanel.setSourceAndRevision(path, revision);
    }

    /**
     * Three outcomes follow. First, open an existing working copy. Second, check out into the
     * already open project. Otherwise create a new project in a window from openOrCreate.
     */
    public void completeWithRepository(final ProjectWindow projectWindow2) {
        // projectNameSelected selects the first outcome: the target is opened as a working copy
        // and no CheckoutOperation starts.
        if (this.projectNameSelected) {
            final Context a_context = projectWindow2.getContext();
            new ExistingWorkingCopyCheckout(this.repositoryPair, this.revision, this.target, this.depth, this.eolStyle, this.projectCheckboxSelected).open(this.target, a_context);
            return;
        }
        ProjectWindow projectWindow3;
        final Runnable a_finalAction;
        if (this.projectChosen) {
            final Project2 a_Project2 = projectWindow2.getProject();
            projectWindow3 = projectWindow2;
            // The returned task becomes the final action of the checkout started below.
            a_finalAction = projectWindow2.getPanel().createFileTask(this.target, a_Project2);
        } else {
            final Project2 a_Project3 = Project2.createProject(this.target, this.projectDefaults);
            a_Project3.setName(this.projectName);
            // Otherwise a new project named projectName is rooted at the target and opened in the
            // window returned by openOrCreate.
            projectWindow3 = projectWindow2.getPanel().openOrCreate(Boolean.TRUE);
            // Fails fast if openOrCreate gave no window, since its context is needed below.
            Assert.notNull(projectWindow3);
            projectWindow3.refresh();
            a_finalAction = projectWindow3.getPanel().openProject(a_Project3, this.propertiesHandler);
        }
        // Both remaining outcomes end here, with the checkout run in the chosen window's context.
        new CheckoutOperation(this.repositoryPair, this.revision, this.target, this.depth, true).startCheckoutFromFile(this.target, projectWindow3.getContext(), a_finalAction);
    }

    /**
     * Called from CheckoutRunnable, where there is no open project to add to. It either opens an
     * existing working copy or checks out into a new project named projectName.
     */
    public void checkout(final SvnEnvironment environment) {
        if (this.projectNameSelected) {
            new ExistingWorkingCopyCheckout(
              this.repositoryPair, this.revision, this.target, this.depth, this.eolStyle, this.projectCheckboxSelected)
              .open(environment);
            return;
        }

        final Project2 a_Project3 = Project2.createProject(this.target, this.projectDefaults);
        a_Project3.setName(this.projectName);
        // Runs after the checkout and adds the project to the list only when propertiesHandler is
        // set.
        final ApplyPropertiesRunnable a_finalAction = new ApplyPropertiesRunnable(this, environment, a_Project3);

        new CheckoutOperation(this.repositoryPair, this.revision, this.target, this.depth, true).startCheckoutFromSource(environment, a_finalAction);
    }

    public void refreshView() {
        // Shows the first page again with its buttons, deferred through Initializer.invokeLater.
        Initializer.invokeLater(new CheckoutRefreshRunnable(this));
    }
}
