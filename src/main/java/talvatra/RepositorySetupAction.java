/*
 * Operation that opens the local repository setup wizard and, when the user chose to continue with
 * an import, triggers setupListener afterwards. The constructor registers the action with its
 * context. perform casts its argument to OperationContext2 and calls runSetup.
 */
package talvatra;

public final class RepositorySetupAction extends OperationBase
{
  private final ApplicationSettings2 wizardContext;
  final Task setupListener;
  private final ParentWindow listenerSupport;
  private final ApplicationContext2 repositoryList;
  private final AppContext settingsStore;

  public RepositorySetupAction(ApplicationSettings2 wizardContext, final Task setupListener, ApplicationContext2 repositoryList, AppContext settingsStore, ParentWindow listenerSupport, OperationContext2 context)
  {
    super(context);
    if (context == null)
    {
      throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
    }
    this.wizardContext = wizardContext;
    this.setupListener = setupListener;
    this.repositoryList = repositoryList;
    this.settingsStore = settingsStore;
    this.listenerSupport = listenerSupport;
    context.register(this);
  }

  protected void runSetup(OperationContext2 context)
  {
    if (context == null)
    {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    SetupWizard wizard = new SetupWizard(wizardContext.getSvnserveSettings(), repositoryList, settingsStore, listenerSupport);
    // A false result from showModal ends the action here, without reading the wizard's flags.
    if (!wizard.showModal())
    {
      return;
    }
    // ServerStartPage sets svnServeRequired from its import checkbox; the listener is then invoked
    // later, through Initializer.invokeLater, with a null event.
    if (wizard.isSvnServeRequired())
    {
      Initializer.invokeLater(new Runnable()
      {
        public void run()
        {
          setupListener.actionPerformed(null);
        }
      });
    }
  }

  @Override
  protected void perform(Object o)
  {
    runSetup((OperationContext2)o);
  }
}
