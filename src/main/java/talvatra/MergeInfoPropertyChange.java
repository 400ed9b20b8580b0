/*
 * A window task that passes the merge-info value read for a path back to its editor, so the edit
 * dialog opens on the parent window it is given.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class MergeInfoPropertyChange implements WindowTask {
  final String mergeInfo;
  final EntryPath target;
  final MergeInfoPropertyEditor owner;

  MergeInfoPropertyChange(MergeInfoPropertyEditor owner, String mergeInfo, EntryPath target) {
    this.owner = owner;
    this.mergeInfo = mergeInfo;
    this.target = target;
  }

  public void run(@NotNull ParentWindow parentWindow) {
    owner.setMergeInfo(mergeInfo, target, parentWindow);
  }
}
