package talvatra;

class CheckOutLauncher implements Runnable {
  final RepositoryPair urls;
  final RepositoryLayoutCheckTask task;

  CheckOutLauncher(RepositoryLayoutCheckTask task, RepositoryPair urls) {
    this.task = task;
    this.urls = urls;
  }

  /**
   * The target comes first and proceed comes last, after the path, profile and URLs are set. Depth
   * is always recursive here.
   */
  public void run() {
    task.target.setTarget(task.directory, DepthSetting.RECURSIVE);
    task.target.log(task.relativePath);
    task.target.setChangeSet(task.repositoryInfo);
    task.target.setSelection(urls, null);
    task.target.goNextPage();
  }
}
