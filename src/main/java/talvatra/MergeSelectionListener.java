/*
 * onResult receives a CompareSpec and a title and runs them over the session's paths, wrapped in a
 * MergeRunListener so that execution is submitted as a task to the selection.
 */
package talvatra;

class MergeSelectionListener implements ResultListener {
  final LogSession locator;
  final LogSelection selection;
  final MergeOfferAction owner;


  MergeSelectionListener(final MergeOfferAction owner, final LogSession locator, final LogSelection selection) {
    this.owner = owner;
    this.locator = locator;
    this.selection = selection;
  }

  public void onResult(final CompareSpec handler, final ActionTitle outcome) {
    locator.getPaths().run(new MergeRunListener(this, handler), outcome);
  }
}
