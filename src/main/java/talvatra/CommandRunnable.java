/*
 * Runs one queued command. It takes an operation panel from the environment's cache service,
 * titles it, and routes the environment's dialog displayer through the panel. It starts progress
 * only when cache settings are disabled, then runs the applier with a repository built for that
 * panel.
 */
package talvatra;

class CommandRunnable implements Runnable {

  final Applier client;
  final Callback listener;
  final SvnEnvironment owner;
  final ActionTitle title;

  CommandRunnable(SvnEnvironment owner, Applier client, Callback listener, ActionTitle title) {
    this.owner = owner;
    this.client = client;
    this.listener = listener;
    this.title = title;
  }

  public void run() {
    OperationPanel panel = owner.sessionSource.getCacheService().create(owner);
    // The output window bears the title of the command, as its node in a project window does.
    panel.setTitle(title != null ? title.getText() : null);
    Progress progress = panel.getProgress();
    owner.callbacks.setOverrideDisplayer(panel);
    // When cache settings are enabled, progress is not started here.
    if (!owner.sessionSource.getCacheSettings().isEnabled()) {
      ProgressUtil.start(progress);
    }
    Repository2 repository = panel.createRepository(owner.repositoryRoot, owner.callbacks);
    panel.runOperationWith(client, listener, repository);
  }
}
