/*
 * Copies a repository URL to another URL. It prefills a prompt with the URL of the selected log
 * entry. On confirmation the prompt builds a CopyTask, which the context's result handler
 * receives.
 */
package talvatra;

public final class CopyUrlAction extends OperationBase {
    private final OperationContext source;
    private final RepositoryCache revision;
    private final Context context;

    public CopyUrlAction(final OperationContext2 owner, final OperationContext source, final RepositoryCache revision, final Context context) {
        super(owner);
        if (owner == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        this.source = source;
        this.revision = revision;
        this.context = context;
        owner.register(this);
    }

    protected void performCopy(final OperationContext2 application) {
        if (application == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        final ParentWindow parentWindow = context.getParentWindow();
        final RepositoryUrl target = getSelectedTarget();
        final CopyUrlPrompt copyUrlPrompt = new CopyUrlPrompt(target, source, revision, parentWindow);
        // A cancelled prompt ends the action without creating a task.
        if (!copyUrlPrompt.confirm()) {
            return;
        }
        // The copy reports to an output node titled "Copy URL-URL", created before the task is
        // built.
        final CopyTask copyTask = copyUrlPrompt.createTask(context.getRepository(), context.resolveFilter(Strings.get("Copy URL-URL")), parentWindow);
        context.getResultHandler().handle(copyTask);
    }

    private RepositoryUrl getSelectedTarget() {
        // Yields null when there is no selection, no entry or no URL, and the prompt then receives
        // a null target.
        final LogEntry3 entry = context.getSelection() != null ? context.getSelection().getEntry() : null;
        RepositoryUrl url = null;
        if (entry != null && entry.getUrl() != null) {
            url = entry.getUrl();
        }
        return url;
    }

    @Override
    protected void perform(final Object customSource) {
        performCopy((OperationContext2) customSource);
    }

}
