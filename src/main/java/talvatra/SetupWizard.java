/*
 * Setup dialog that owns the four pages and the state they pass along. NewRepositoryPage sets
 * repositoryDirectory; RepositoryCreator reads it and sets serverEntry. ServerStartPage reads both
 * and sets svnServeRequired, which RepositorySetupAction reads once the dialog is closed. One
 * WizardRunner, created in the constructor and started in createComponent, runs the background
 * jobs of the binaries and credentials pages.
 */
package talvatra;

import java.awt.Container;
import java.io.File;

import javax.swing.JComponent;

public final class SetupWizard extends WizardDialog2
{
  /**
   * Static, so it is shared by all instances. setInitialized sets it and nothing in this class
   * clears it.
   */
  private static boolean initialized;
  private final WizardRunner wizardRunner;
  private final AppContext settingsStore;
  private final ProxyConfig binaryPaths;
  private final ApplicationContext2 repositoryList;
  private BinariesPage binariesPage;
  private WizardPage newRepositoryPage;
  private WizardPage credentialsPage;
  private File repositoryDirectory;
  private SvnProtocolLocation serverEntry;
  private boolean svnServeRequired;

  public static boolean isInitialized()
  {
    return initialized;
  }

  public static void setInitialized()
  {
    initialized = true;
  }

  public SetupWizard(ProxyConfig binaryPaths, ApplicationContext2 repositoryList, AppContext settingsStore, ParentWindow parentWindow)
  {
    super(parentWindow);
    this.binaryPaths = binaryPaths;
    this.repositoryList = repositoryList;
    this.settingsStore = settingsStore;
    wizardRunner = new WizardRunner(this, false, settingsStore);
    setTitle(SetupTexts.getSetUpTitle());
  }

  @Override
  protected void initPages()
  {
    // Only the first three pages are kept in fields, because excludeEarlierPages needs them;
    // ServerStartPage is built with this wizard but not stored.
    binariesPage = new BinariesPage(this, binaryPaths, wizardRunner, settingsStore, getParentWindow());
    newRepositoryPage = new NewRepositoryPage(this, getParentWindow());
    credentialsPage = new CredentialsPage(wizardRunner, binaryPaths, this, getParentWindow());
    new ServerStartPage(this);
  }

  @Override
  protected JComponent createComponent(Container container)
  {
    if (container == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    JComponent component = super.createComponent(container);

    // applyPaths must follow super.createComponent, because it writes into the binaries fields
    // that exist only after BinariesPage.createComponent has run.
    wizardRunner.start();
    binariesPage.applyPaths();
    return component;
  }

  @Override
  protected void onDisposeStep()
  {
  }

  public ProxyConfig getBinaryPaths()
  {
    return binaryPaths;
  }

  public ApplicationContext2 getRepositoryList()
  {
    return repositoryList;
  }

  public File getRepositoryDirectory()
  {
    return repositoryDirectory;
  }

  public void setRepositoryDirectory(File repositoryDirectory)
  {
    this.repositoryDirectory = repositoryDirectory;
  }

  public SvnProtocolLocation getServerEntry()
  {
    return serverEntry;
  }

  public void setServerEntry(SvnProtocolLocation serverEntry)
  {
    this.serverEntry = serverEntry;
  }

  public boolean isSvnServeRequired()
  {
    return svnServeRequired;
  }

  public void setSvnServeRequired(boolean svnServeRequired)
  {
    this.svnServeRequired = svnServeRequired;
  }

  public AppContext getSettingsStore()
  {
    return settingsStore;
  }

  /**
   * Called from ServerStartPage.onHide; it passes each of the three earlier pages to addPage with
   * false.
   */
  public void excludeEarlierPages()
  {
    addPage(binariesPage, false);
    addPage(newRepositoryPage, false);
    addPage(credentialsPage, false);
  }
}
