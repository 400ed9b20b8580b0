/*
 * Task behind the compare dialog's Swap button: it exchanges the dialog's left and right
 * directories in place and refreshes the two fields to match.
 */
package talvatra;

class SwapAction extends Task {
  final CompareDirectoriesDialog2 owner;

  SwapAction(CompareDirectoriesDialog2 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    DirectoryNode tempTarget = owner.leftTarget;
    owner.leftTarget = owner.rightTarget;
    owner.rightTarget = tempTarget;
    owner.refreshFields();
  }
}
