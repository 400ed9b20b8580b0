package talvatra;

class CommandRunnable implements Runnable {

  final CompareSpec client;
  final CommandCallback listener;
  final SvnEnvironment owner;

  CommandRunnable(SvnEnvironment owner, CompareSpec client, CommandCallback listener) {
    this.owner = owner;
    this.client = client;
    this.listener = listener;
  }

  /**
   * The panel becomes the callbacks' override displayer before its task is created and run.
   * Progress is started here only when cache settings are disabled.
   */
  public void run() {
    OperationPanel panel = owner.sessionSource.getCacheService().create();
    Progress progress = panel.getProgress();
    owner.callbacks.setOverrideDisplayer(panel);
    if (!owner.sessionSource.getCacheSettings().isEnabled()) {
      ProgressUtil.start(progress);
    }
    Repository2 repository = panel.createRepository(owner.repositoryRoot, owner.callbacks);
    panel.runOperationWith(client, listener, repository);
  }
}
