/*
 * Collects the import's inputs page by page and then runs the import. Each page's next calls a
 * setter here that stores the value and passes it on to the summary page; setting the local
 * directory also gives the project page a default name. onDisposeStep saves the chosen profile
 * into the SVN client's configuration and copies the project choice. performImport then opens or
 * reuses a project and starts a checkout of the chosen repository path into the local directory.
 * initPages creates the pages, so the setters need locationPage, projectPage and summaryPage to
 * exist before any page advances.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Five-page import wizard: local directory, repository, location, project, summary. The Finish
 * button is labelled Import.
 */
final class ImportWizard extends WizardDialog2 {
  private final boolean createProject;
  private final ProjectModel projectSettings;
  private final OperationContext repositoryContext;
  private final AppContext browserModel;

  /**
   * Package-visible so ImportLauncher can pass it to showPageWithButtons.
   */
  RepositoryPage repositoryPage;
  private RepositoryLocationPage locationPage;
  private ProjectPage projectPage;
  private SummaryPage summaryPage;

  private File localDirectory;
  private ConnectionProfile repositoryLocation;
  private ModelPath targetPath;
  private boolean projectCreated;
  private String projectName;

  public ImportWizard(boolean createProject,
                      @NotNull ProjectModel projectSettings,
                      @NotNull OperationContext repositoryContext,
                      @NotNull AppContext browserModel,
                      @NotNull ParentWindow parentWindow) {
    super(parentWindow);

    this.createProject = createProject;
    this.projectSettings = projectSettings;
    this.repositoryContext = repositoryContext;
    this.browserModel = browserModel;

    this.setTitle(ImportStrings.getTitleText());
    this.getButtons().getFinishAction().setLabel(ImportStrings.getImportButtonText());
  }

  @Override
  protected void initPages() {
    // The directory page is not kept in a field; it is only constructed with this wizard.
    new SelectDirectoryPage(this.getParentWindow(), this);
    this.repositoryPage = new RepositoryPage(this.repositoryContext.getSvnClient(), this);
    this.locationPage = new RepositoryLocationPage(this, this.browserModel, this.repositoryContext, this.getParentWindow());
    this.projectPage = new ProjectPage(this.createProject, this.projectSettings, this);
    this.summaryPage = new SummaryPage(this);
  }

  @Override
  protected JComponent createComponent(@NotNull Container ctx) {
    final JComponent result = super.createComponent(ctx);

    // Restores the repository page's selection and resets the project panel each time the wizard's
    // component is built.
    this.repositoryPage.restoreSelection();
    this.projectPage.reset();
    return result;
  }

  @Override
  protected void onDisposeStep() {
    // repositoryLocation stays null unless setRepositoryLocation has run, and whatever value it
    // holds is written to the client configuration.
    this.repositoryContext.getSvnClient().getConfiguration().setConnectionProfile(this.repositoryLocation);

    this.projectCreated = this.projectPage.isCreateProject();
    this.projectName = this.projectPage.getProjectName();
  }

  public void setRepositoryLocation(ConnectionProfile location) {
    this.repositoryLocation = location;
    this.locationPage.setRepositoryRoot(location);
    this.summaryPage.setRepositoryLocation(location);
  }

  /**
   * Only the summary page gets the name here; the name performImport uses is read from projectPage
   * in onDisposeStep.
   */
  public void setProjectName(@Nullable String projectName) {
    this.summaryPage.setProjectName(projectName);
  }

  public void setLocalDirectory(File localDirectory) {
    this.localDirectory = localDirectory;
    this.summaryPage.setLocalDirectory(localDirectory);

    // The directory's own name becomes the default project name, so /home/u/work/app suggests
    // "app".
    this.projectPage.setProjectName(localDirectory.getName());
  }

  public void setTargetPath(ModelPath targetPath) {
    this.targetPath = targetPath;
    this.summaryPage.setTargetPath(targetPath);
  }

  public void showRepositoryPage() {
    // Queues ImportLauncher on the event queue instead of switching pages inside the current call.
    Initializer.invokeLater(new ImportLauncher(this));
  }

  public void performImport(ProjectWindow window) {
    final ProjectDefaults committer = this.repositoryContext.getCommitter();

    ProjectWindow projectWindow;
    Runnable projectOpener;

    // projectCreated comes from ProjectPage.isCreateProject. When it is true, the window's current
    // project gets a file task for the directory. Otherwise a new project named projectName is
    // created and opened in a window obtained through openOrCreate.
    if (this.projectCreated) {
      Project2 project = window.getProject();
      projectWindow = window;

      projectOpener = projectWindow.getPanel().createFileTask(this.localDirectory, project);
    } else {
      Project2 project = Project2.createProject(this.localDirectory, committer);
      project.setName(this.projectName);

      projectWindow = window.getPanel().openOrCreate(Boolean.TRUE);
      Assert.assertNotNull(projectWindow);
      projectWindow.refresh();

      projectOpener = projectWindow.getPanel().openProject(project, this.projectPage.getProjectConfig());
    }

    // The chosen target path is resolved against the profile's URL to give the URL that is checked
    // out.
    final RepositoryUrl sourceUrl = this.repositoryLocation.getUrl().resolve(this.targetPath);
    // Both halves of the RepositoryPair are the same URL. The checkout uses the local directory at
    // infinite depth, and the final false is passed as is.
    final CheckoutOperation checkout = new CheckoutOperation(
        new RepositoryPair(sourceUrl, sourceUrl),
        null,
        this.localDirectory,
        DepthSetting.INFINITY,
        false);

    // projectOpener goes along with the checkout, which runs through the chosen window's context.
    checkout.startCheckoutFromFile(this.localDirectory, projectWindow.getContext(), projectOpener);
  }
}
