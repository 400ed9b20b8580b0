/*
 * Takes the repository URL and uses it to resolve the tag and branch layout and to ask the user
 * for graph options. It then passes a RevisionGraphAction2 built from those choices to the result
 * handler.
 */
package talvatra;

final class RevisionGraphTask implements RevisionHandler {
  final Context context;
  final RevisionLocation targetUrl;
  final ParentWindow owner;
  final PathNode nodeTarget;
  final LogSession graphModel;
  final ResultHandler2 resultSink;

  RevisionGraphTask(Context context,
                    RevisionLocation targetUrl,
                    ParentWindow owner,
                    PathNode nodeTarget,
                    LogSession graphModel,
                    ResultHandler2 resultSink) {
    this.context = context;
    this.targetUrl = targetUrl;
    this.owner = owner;
    this.nodeTarget = nodeTarget;
    this.graphModel = graphModel;
    this.resultSink = resultSink;
  }

  public void handleRevisions(RepositoryUrl repositoryUrl) {
    TagBranchLayout layout;
    try {
      // A ConnectionException while resolving the layout ends the task silently, without showing
      // the options dialog.
      layout = LayoutResolver.createLayout(context.getClientContext(), targetUrl.getUrl(), repositoryUrl, false, owner);
    } catch (ConnectionException e) {
      return;
    }
    RevisionGraphOptionsDialog dialog = new RevisionGraphOptionsDialog(targetUrl.getUrl(), repositoryUrl, nodeTarget.isDirectory(),
        layout, true, owner);
    // If the dialog is not confirmed, nothing reaches the result handler.
    if (!dialog.confirm()) return;

    RepositoryUrl resultUrl = dialog.getResultFilter();
    CacheMode cacheMode = dialog.getSelectedResult();
    boolean quietMode = dialog.getReportChildren();
    DeferredGraphLoader provider = new DeferredGraphLoader(nodeTarget.isDirectory(), graphModel.getContext().getMergeInfo(), nodeTarget.getPath());
    // The peg is the target URL at its revision taken as a long. The path and directory flag come
    // from the node, and the merge info from the log session's context.
    RevisionGraphAction2 graphAction = new RevisionGraphAction2(
            new PegLocation(targetUrl.getUrl(), targetUrl.getRevision().longValue()), nodeTarget.getPath(), resultUrl, quietMode, cacheMode, provider, owner, graphModel);

    resultSink.handle(graphAction);
  }
}
