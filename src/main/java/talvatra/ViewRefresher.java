package talvatra;

class ViewRefresher implements Refreshable {
  final Task view;
  final Selection3 context;
  final ChangeReportView owner;

  ViewRefresher(ChangeReportView owner, Task view, Selection3 context) {
    this.owner = owner;
    this.view = view;
    this.context = context;
  }

  /**
   * Passes whether the selection has changes to the view's update.
   */
  public void refresh() {
    view.update(context.hasChanges());
  }
}
