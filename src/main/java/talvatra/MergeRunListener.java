/*
 * Wraps a CompareSpec so that running it goes through the selection. execute builds a
 * MergeCommitTask that points back here, submits it to the selection and executes the result with
 * the same monitors. The task then calls the wrapped delegate.
 */
package talvatra;

class MergeRunListener implements CompareSpec {
  final CompareSpec delegate;
  final MergeSelectionListener parent;


  MergeRunListener(final MergeSelectionListener parent, final CompareSpec delegate) {
    this.parent = parent;
    this.delegate = delegate;
  }

  public void execute(final Repository repository, final Target changeInfo, final ConflictListener mergeInfo,
                       final ProgressMonitor progressMonitor,
                       final CancelMonitor cancelMonitor) {
    parent.selection.submit(new MergeCommitTask(this, parent.selection.createRepository(), parent.owner.listener, changeInfo, mergeInfo)).execute(progressMonitor, cancelMonitor);
  }
}
