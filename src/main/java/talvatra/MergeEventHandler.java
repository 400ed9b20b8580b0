/*
 * Turns SVN merge events into change records on a working copy. createHandler wraps this object,
 * together with a cancellation checker, in a callback. Each event that then reaches handleEvent is
 * resolved to a node and recorded. The start, item, message and finish listener callbacks do
 * nothing here.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

final class MergeEventHandler implements MergeProgressListener, MergeEventTarget
{
    private final WorkingCopyLocator locator;
    private final RepositoryUrl resolver;
    private final ModelPath targetUrl;
    private final WorkingCopy workingCopy;

    public MergeEventHandler(WorkingCopy workingCopy, RepositoryUrl resolver, ModelPath targetUrl, WorkingCopyLocator locator)
    {
        this.workingCopy = workingCopy;
        this.resolver = resolver;
        this.targetUrl = targetUrl;
        this.locator = locator;
    }

    public void onStart(StartEvent event)
    {
    }

    public void onItem(ItemEvent kind, @Nullable PathNode root, String s, ItemDetails details)
    {
    }

    public void onMessage(String s)
    {
    }

    public ISVNEventHandler createHandler(ProgressMonitor progressMonitor, CancelMonitor cancelMonitor, MergeProgressListener... progressListeners)
    {
        // The checker combines the progress and cancel monitors for the callback that this handler
        // is wrapped in.
        CancellationChecker cancelChecker = new CancellationChecker(progressMonitor, cancelMonitor);
        // The cancel monitor is optional; when one is given, a merge cancelled before it started
        // ends here.
        if (cancelMonitor != null)
        {
            ProgressHelper.checkCancelled(cancelMonitor);
        }

        return new EventHandlerWrapper(new MergeEventCallback(this, cancelChecker));
    }

    public void handleEvent(SVNEvent event, double progress)
    {
        File file = event.getFile();
        // An event with no file, no resolvable node, or a NONE action adds nothing.
        if (file == null)
        {
            return;
        }

        EventAction action = EventAction.fromEvent(event);
        PathNode root = this.locator.tryResolve(file, event.getNodeKind());
        if (root == null)
        {
            return;
        }

        // A root node records the action on the working copy found for its path. Any other node
        // gets a full ChangeRecord on its node changes, which are created if absent.
        if (root.isRoot())
        {
            if (action == EventAction.NONE)
            {
                return;
            }

            WorkingCopy nodeChanges = WorkingCopy.forPath(this.workingCopy, root.getPath().getModelPath(), true);

            assert nodeChanges != null;
            nodeChanges.addChange(action, nodeChanges.getRoot());
        }
        else
        {
            if (action == EventAction.NONE)
            {
                return;
            }

            NodeChanges nodeChanges = NodeChanges.lookup(this.workingCopy, root.getPath().getModelPath(), true);

            assert nodeChanges != null;
            // UNKNOWN actions are recorded without conflict or property-conflict states.
            ResolutionState conflictState = action != EventAction.UNKNOWN ? nodeChanges.getResolution() : null;
            ResolutionState propertyConflictState = action != EventAction.UNKNOWN ? nodeChanges.getSecondaryResolution() : null;
            // The node path must lie under targetUrl; if it cannot be made relative to it, the
            // result is null and the handler throws ConsistencyException.
            ModelPath targetPath = nodeChanges.getPath().relativeTo(this.targetUrl);
            if (targetPath == null)
            {
                throw new ConsistencyException(nodeChanges.getTree() + " " + this.targetUrl);
            }

            // Only ADD actions look up a copy-from source, via the resolver, using the
            // target-relative path.
            RepositoryUrl copyFromSource = action == EventAction.ADD ? this.resolver.resolve(targetPath) : null;
            // The merge source is the target-relative path at the event's revision.
            nodeChanges.addChange(new ChangeRecord(ConflictMergerFactory.defaultMergeType, nodeChanges.getPath(), action, conflictState, propertyConflictState, new MergeSource(targetPath, event.getRevision()), copyFromSource, 3));
        }

    }

    public void onFinish()
    {
    }

    public WorkingCopy getWorkingCopy()
    {
        return this.workingCopy;
    }
}
