/*
 * Operation that removes the selected working copies from the project of a ProjectWindow. It is
 * allowed only when every selected node is a FileNode whose entry has a removable working copy.
 * Performing it collects the selected working copy files. If they cover all project roots, it
 * offers to remove the whole project instead. Otherwise, after confirmation, it keeps the other
 * roots and starts a FileListTask on them.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class RemoveWorkingCopySelectionAction extends OperationBase
{
  private final ProjectContext context;
  private final Notifier notifier;
  private final ProjectWindow selection;

  public RemoveWorkingCopySelectionAction(@NotNull OperationContext2 operationContext, ProjectWindow selection, ProjectContext context, Notifier notifier)
  {
    super(operationContext);
    this.context = context;
    this.notifier = notifier;
    this.selection = selection;
    operationContext.register(this);
  }

  @Override
  protected boolean canPerform(@NotNull OperationContext2 operationContext)
  {
    if (!super.canPerform(operationContext))
      return false;
    // An empty selection disables the action, and so does any non-file node or any missing or
    // non-removable entry.
    List list = operationContext.getNodes(true);
    if (list.isEmpty())
      return false;
    for (Iterator iterator = list.iterator(); iterator.hasNext();)
    {
      TreeNode treeNode = (TreeNode) iterator.next();
      if (!(treeNode instanceof FileNode))
        return false;
      LogEntry3 logEntry = ((FileNode) treeNode).getEntry();
      if (logEntry == null || !logEntry.getWorkingCopy().isRemovable())
        return false;
    }
    return true;
  }

  protected void removeWorkingCopies(@NotNull OperationContext2 operationContext)
  {
    Project2 project = (Project2) Assert.notNull(selection.getProject());
    FileSet fileSet = project.getRoots();
    Set set = new HashSet();
    // The add happens in the loop's update clause and the body is empty. The casts hold only
    // because canPerform has already checked every node.
    for (Iterator iterator = operationContext.getNodes(true).iterator(); iterator.hasNext(); set.add(((LogEntry3) ((FileNode) iterator.next()).getEntry()).getWorkingCopy().getFile()));
    Context windowContext = selection.getContext();
    // A project needs at least one working copy, so removing all of them means removing the project
    if (set.containsAll(fileSet.getFiles()))
    {
      // On confirmation, the view is closed before the project is removed from the settings.
      // Either way, the method returns without changing the roots.
      if (Dialogs.confirm(OpenProjectStrings.getRemoveWorkingCopyName(), "Do you want to remove the project?", "You have selected to remove all working copies. This is not possible, but you may remove the project instead.", "Remove Project", false, windowContext.getParentWindow()))
      {
        selection.closeView();
        context.getSettings().remove(project);
      }
      return;
    }
    String s;
    // Counts distinct files, so selecting the same working copy twice counts as one.
    if (set.size() == 1)
      s = "Are you sure to remove the selected working copy from the project?";
    else
      s = "Are you sure to remove the selected working copies from the project?";
    if (!Dialogs.confirm(OpenProjectStrings.getRemoveWorkingCopyName(), s, "This will not remove any files on disk. Only the link within the project will be removed.", "Remove", false, windowContext.getParentWindow()))
      return;
    // Keeps the original root order. For example, roots A, B, C with B selected leave A, C.
    List list = new ArrayList();
    for (Iterator fileIterator = fileSet.iterator(); fileIterator.hasNext();)
    {
      File file = (File) fileIterator.next();
      if (!set.contains(file))
        list.add(file);
    }

    FileSet remainingRoots = new FileSet(list);
    project.setRoots(remainingRoots);
    windowContext.getResultHandler().handle(FileListTask.create(remainingRoots, selection, notifier, windowContext, selection));
  }

  protected boolean isSelectionRemovable(OperationContext2 operationContext)
  {
    return canPerform(operationContext);
  }

  @Override
  protected boolean isAllowed(Object o)
  {
    return isSelectionRemovable((OperationContext2) o);
  }

  @Override
  protected void perform(Object o)
  {
    removeWorkingCopies((OperationContext2) o);
  }

  protected boolean canRemove(Object o)
  {
    return canPerform((OperationContext2) o);
  }
}
