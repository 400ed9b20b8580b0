package talvatra;

class ViewRefresher implements Refreshable {
  final SearchTask view;
  final Selection3 context;
  final ChangeReportView owner;

  ViewRefresher(ChangeReportView owner, SearchTask view, Selection3 context) {
    this.owner = owner;
    this.view = view;
    this.context = context;
  }

  /**
   * Passes whether the report has entries to the search task's update.
   */
  public void refresh() {
    view.update(!context.getItems().isEmpty());
  }
}
