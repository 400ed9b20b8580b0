package talvatra;

class CommandRunnable implements Runnable {

  final Applier client;
  final Callback listener;
  final SvnEnvironment owner;

  CommandRunnable(SvnEnvironment owner, Applier client, Callback listener) {
    this.owner = owner;
    this.client = client;
    this.listener = listener;
  }

  /**
   * The panel becomes the callbacks' override displayer before its task is created and run.
   * Progress is started here only when cache settings are disabled.
   */
  public void run() {
    OperationPanel panel = owner.sessionSource.getCacheService().create(owner);
    Progress progress = panel.getProgress();
    owner.callbacks.setOverrideDisplayer(panel);
    if (!owner.sessionSource.getCacheSettings().isEnabled()) {
      ProgressUtil.start(progress);
    }
    Repository2 repository = panel.createRepository(owner.repositoryRoot, owner.callbacks);
    panel.runOperationWith(client, listener, repository);
  }
}
