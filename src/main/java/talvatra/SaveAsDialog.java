/*
 * Wizard dialog that checks a repository source out into a local directory, either as an existing
 * working copy or as a new project. initPages builds the panels. createComponent starts the
 * background task and, when needed, queues a RepositoryCheckTask on it that may close the dialog.
 * The pages call back through setTarget and log to feed the chosen file, depth and messages into
 * the description panel. onDisposeStep copies the options panel's values into fields that save
 * later reads.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class SaveAsDialog extends WizardDialog2 implements TargetSetter, MessageLogger {

  private final RepositoryPair session;
  private final Long revision;
  private final RepositoryUrl repositoryUrl;
  private final ModelPath targetPath;
  private final ModelPath secondaryTarget;
  private final ProjectModel options;
  private final CheckoutSettingsHolder treeModel;
  private final ApplicationContext2 actions;
  private final ClientContext repositoryContext;
  private final RepoManager connectionFactory;
  @NotNull
  private final AppContext errorHandler;

  private CheckOutPanel treePanel;
  private CheckOutOptionsPanel formPanel;
  private CheckOutDescription pathController;
  private BackgroundTask progressController;

  private File currentFile;
  /**
   * Stays DEFAULT until setTarget supplies the depth chosen on the page.
   */
  private DepthSetting expandMode = DepthSetting.DEFAULT;

  // locals resulting from wizard
  private boolean showPropertiesOnly;
  private EolStyle selectedNode;
  private boolean keepExisting;
  private String encoding;
  private Project revisionInfo;

  public SaveAsDialog(@NotNull RepositoryPair session, Long revision,
                      RepositoryUrl repositoryUrl, @NotNull ModelPath targetPath, @NotNull ModelPath secondaryTarget,
                      @NotNull ProjectModel options, @NotNull CheckoutSettingsHolder treeModel,
                      @NotNull ApplicationContext2 actions, @NotNull ClientContext repositoryContext,
                      @NotNull RepoManager connectionFactory,
                      @NotNull AppContext errorHandler,
                      @NotNull ParentWindow parent) {
    super(parent);
    this.revision = revision;
    this.session = session;
    this.repositoryUrl = repositoryUrl;
    this.targetPath = targetPath;
    this.secondaryTarget = secondaryTarget;
    this.options = options;
    this.treeModel = treeModel;
    this.actions = actions;
    this.repositoryContext = repositoryContext;
    this.connectionFactory = connectionFactory;
    this.errorHandler = errorHandler;

    setTitle(CheckoutStrings.checkOutProjectTitle());
  }

  @Override
  protected void initPages() {
    // initPages must run before createComponent, onOpen, log and setTarget, because all of them
    // use these panels.
    treePanel = new CheckOutPanel(null, treeModel, this, this, getParentWindow());
    formPanel = new CheckOutOptionsPanel(this, false, false, options);
    pathController = new CheckOutDescription(actions, this);
    progressController = new BackgroundTask(this, true, errorHandler);
  }

  public void log(String message) {
    // Passes the message on together with the options panel's isProjectNameSelected state.
    pathController.setProjectOptions(message, formPanel.isProjectNameSelected(), false);
  }

  public void setTarget(@NotNull File file, DepthSetting depth) {
    currentFile = file;
    expandMode = depth;

    // The project name is seeded from the chosen directory's name, for example /work/app gives
    // app.
    formPanel.setProjectName(file.getName());
    pathController.setLocalDirectory(file, depth);
  }

  @Override
  @NotNull
  protected JComponent createComponent(@NotNull Container target) {
    final JComponent component = super.createComponent(target);

    // The background task is started before any layout check is queued on it.
    progressController.start();

    treePanel.restoreSettings();
    formPanel.reset();

    // The check runs only when CheckoutOperation asks for it. When it fails, RepositoryCheckTask
    // closes this dialog through CloseDialogRunnable.
    if (CheckoutOperation.isLayoutCheckNeeded(session, repositoryContext)) {
      progressController.runTask(CheckoutStrings.checkOutProjectTitle(), CheckoutStrings.checkingLayoutMessage(),
                                 new RepositoryCheckTask(repositoryContext, session.getSource(),
                                                         connectionFactory.createRepository(), this, getParentWindow()));
    }
    return component;
  }

  @Override
  protected void onOpen() {
    super.onOpen();
    // The source path joins secondaryTarget and targetPath. The flag is true when
    // session.differs() is false.
    treePanel.setSource(ModelPath.combine(secondaryTarget, targetPath), !session.differs());
    pathController.setUrl(repositoryUrl);
    pathController.setSourceAndRevision(targetPath, revision);
  }

  @Override
  protected void close(int result) {
    super.close(result);
    // The parent close runs first, then any layout check still running on the background task is
    // cancelled.
    progressController.cancel();
  }

  @Override
  protected void onDisposeStep() {
    treePanel.saveSettings();
    // showPropertiesOnly holds the panel's isProjectNameSelected value and encoding holds its
    // project name. save branches on the first and names the new project with the second.
    showPropertiesOnly = formPanel.isProjectNameSelected();
    selectedNode = formPanel.getDepth();
    keepExisting = formPanel.isProjectCheckboxSelected();
    encoding = formPanel.getProjectName();
    revisionInfo = formPanel.getProject();
  }

  public void save(@NotNull ProjectContext projectContext) {
    // getPreferences must return a ProjectWindow, and a null fails the assertion.
    ProjectWindow frame = (ProjectWindow) Assert.notNull(projectContext.getPreferences());
    frame.refresh();

    // When true, the existing-working-copy checkout runs and encoding and revisionInfo go unused.
    // Otherwise a project named encoding is created at currentFile and checked out with a
    // completion callback.
    if (showPropertiesOnly) {
      new ExistingWorkingCopyCheckout(session, revision, currentFile, expandMode, selectedNode, keepExisting)
          .open(currentFile, frame.getContext());

    } else {
      Project2 project = Project2.createProject(currentFile, projectContext.getProjectDefaults());
      project.setName(encoding);

      CompletionRunnable completion = new CompletionRunnable(project, revisionInfo, frame, projectContext.getSettings());
      new CheckoutOperation(session, revision, currentFile, expandMode, true)
          .startCheckoutFromFile(currentFile, frame.getContext(), completion);
    }
  }

}
