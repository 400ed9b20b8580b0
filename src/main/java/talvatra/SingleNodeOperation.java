/*
 * Annotate command for the browser. The factory builds it only for selections that report single,
 * and it is enabled only when the entry is a NodeEntry. Running it asks for annotate options in a
 * dialog and then hands an AnnotateJob to the session's result handler.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class SingleNodeOperation extends ActionFilter {
	private final Credentials credentials;
	private final Logger2 logger;
	private final LogContext logContext;
	private final BrowserSession actionContext;

	public static SingleNodeOperation create(@NotNull NodeSelection selection,
			BrowserSession actionContext, Logger2 logger, LogContext logContext,
			Credentials credentials) {
		// Callers must handle null, which is returned for a selection that is not single.
		if (!selection.isSingle()) {
			return null;
		} else {
			return new SingleNodeOperation(selection, actionContext,
					logContext, logger, credentials);
		}
	}

	private SingleNodeOperation(@NotNull NodeSelection selection,
			BrowserSession actionContext, @NotNull LogContext logContext,
			@NotNull Logger2 logger, @NotNull Credentials credentials) {
		super(selection);
		this.actionContext = actionContext;
		this.logContext = logContext;
		this.logger = logger;
		this.credentials = credentials;
		// Registers with the selection, which then refreshes this command.
		selection.register(this);
	}

	@Override
	protected boolean accepts(@NotNull NodeSelection selection) {
		if (!super.accepts(selection)) {
			return false;
		} else {
			return selection.getEntry() instanceof NodeEntry;
		}
	}

	protected void execute(@NotNull NodeSelection selection) {
		// Relies on accepts having checked for a NodeEntry; a missing entry fails the assertion.
		NodeEntry entry = (NodeEntry) Assert.notNull(selection.getEntry());
		OperationContext operationContext = this.actionContext.getOperationContext();
		ParentWindow info = this.actionContext.getParentWindow();
		RepositoryUrl url = entry.getUrl();
		AnnotateDialog dialog = new AnnotateDialog(url, this.logContext,
				operationContext.createOperation(this.actionContext), info, operationContext.getCache()
						.check());
		// Cancelling the dialog starts nothing.
		if (!dialog.confirm()) {
			return;
		}

		RevisionSpec revision = dialog.getAnnotation();
		boolean trackContent = dialog.isTrackContent();
		boolean forceText = dialog.isForceText();
		// A null annotation revision also aborts without starting a job.
		if (revision == null) {
			return;
		}

		Repository2 repository = this.actionContext.getRepository();
		// createOperation is called again, so the session gets its own RepositoryCache, separate
		// from the one the dialog received.
		LogSession session = LogSession.createDefault(this.logger,
				this.logContext, operationContext.createOperation(this.actionContext),
				this.credentials, operationContext.getEventBus(), this.actionContext,
				operationContext.getExecutor());
		this.actionContext.getResultHandler().handle(
				new AnnotateJob(RepositoryTarget.of(url, this.actionContext
						.getRevision()), revision, trackContent, forceText,
						repository, session, info));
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
