package talvatra;

class ProjectLoadTask implements Runnable {
  final Project2 project;
  final MainFrame frame;
  ProjectLoadTask(MainFrame mainFrame, Project2 project) {
    this.frame = mainFrame;
    this.project = project;
  }

  /**
   * Only queues the load step through Initializer.invokeLater instead of running it here.
   */
  public void run() {
    Initializer.invokeLater(new ProjectLoadStep(this));
  }

}
