/*
 * Compare command for the browser, with two modes. Exactly two entries go straight to a revision
 * diff of those two items. Exactly two node revisions instead open a directory-compare dialog and
 * then queue a diff summary. Both accepts and execute check entries first, so two entries win over
 * two node revisions.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TwoNodeOperation extends ActionFilter {
	private final CompareContext compareContext;
	private final DiffSettings changeSettings;
	private final RecursionOptionsProvider recursionOptions;
	private final BrowserSession actionContext;

	public static TwoNodeOperation create(@NotNull NodeSelection selection,
			BrowserSession actionContext, DiffSettings changeSettings,
			RecursionOptionsProvider recursionOptions, CompareContext diff) {
		// Callers must handle null, which is returned for a selection that is not single.
		if (!selection.isSingle()) {
			return null;
		} else {
			return new TwoNodeOperation(selection, actionContext,
					changeSettings, recursionOptions, diff);
		}
	}

	private TwoNodeOperation(@NotNull NodeSelection selection,
			BrowserSession actionContext,
			@NotNull DiffSettings changeSettings,
			RecursionOptionsProvider recursionOptions,
			@NotNull CompareContext compareContext) {
		super(selection);
		this.actionContext = actionContext;
		this.recursionOptions = recursionOptions;
		this.changeSettings = changeSettings;
		this.compareContext = compareContext;
		// Registers with the selection, which then refreshes this command.
		selection.register(this);
	}

	@Override
	protected boolean accepts(@NotNull NodeSelection selection) {
		if (!super.accepts(selection)) {
			return false;
		}
		if (selection.getEntries().size() == 2) {
			return true;
		}
		// Any other count disables the command, for example one entry and no node revisions.
		return selection.getNodeRevisions().size() == 2;
	}

	protected void execute(@NotNull NodeSelection selection) {
		List entries = selection.getEntries();
		ResultHandler2 resultHandler = this.actionContext.getResultHandler();
		if (entries.size() == 2) {
			NodeEntry left = (NodeEntry) entries.get(0);
			NodeEntry right = (NodeEntry) entries.get(1);
			// Each side is pegged at its own entry's revision, so the same URL at two revisions
			// can be compared.
			PegLocation leftLoc = new PegLocation(left.getUrl(),
					left.getRevision());
			PegLocation rightLoc = new PegLocation(right.getUrl(),
					right.getRevision());
			RevisionPair revisions = new RevisionPair(leftLoc, rightLoc);
			RevisionDiffAction.create(revisions, resultHandler,
					this.actionContext.getRepository(),
					this.actionContext.getParentWindow(), this.changeSettings,
					Formatter.DEFAULT, this.compareContext.getCredentials(),
					this.actionContext.getOperationContext().getEventBus());
		} else {
			List revisions = selection.getNodeRevisions();
			// Reached only when accepts matched on node revisions; any other count fails the
			// assertion.
			Assert.isTrue(revisions.size() == 2);
			ParentWindow info = this.actionContext.getParentWindow();
			// Both node revisions are cast to DirectoryNode.
			CompareDirectoriesDialog2 dialog = new CompareDirectoriesDialog2(
					(DirectoryNode) revisions.get(0),
					(DirectoryNode) revisions.get(1), this.recursionOptions,
					info);
			// Cancelling the dialog starts nothing.
			if (!dialog.confirm()) {
				return;
			}

			// The diff uses the dialog's left and right nodes, not the original selection.
			DirectoryNode leftRev = dialog.getLeft();
			DirectoryNode rightRev = dialog.getRight();
			DepthSetting depth = dialog.getResult();
			boolean recursive = dialog.isRecursive();
			// Revisions are boxed to Long for the descriptor, along with the chosen depth and
			// recursion flag.
			DiffDescriptor descriptor = new DiffDescriptor(leftRev.getUrl(),
					new Long(leftRev.getRevision()), rightRev.getUrl(),
					new Long(rightRev.getRevision()), depth, recursive);
			resultHandler.handle(new DiffSummaryTask(descriptor,
					this.compareContext, this.actionContext.getRepository(),
					this.actionContext.getParentWindow()));
		}
	}

	@Override
	protected void perform(Object object) {
		execute((NodeSelection) object);
	}

	@Override
	protected boolean accepts(Object object) {
		return accepts((NodeSelection) object);
	}
}
