/*
 * Runs the merge once the user agrees. When a preview factory is present, it first builds the
 * merge output from the preview and hands it to the result sink. It then asks for confirmation,
 * reloads, and starts the merge session as a task labelled by mergeLabel. A CommandException from
 * the preview ends the action quietly, so neither the dialog nor the merge runs.
 */
package talvatra;

final class ApplyMergeAction extends Task {

    private final MergeModelFactory preview;
    private final MergeSession mergeSession;
    private final ResultSink resultSink;
    private final Reloader reloader;
    private final ParentWindow parent;

    public static Strings mergeLabel() {
        return Strings.of("Merge", true);
    }

    public ApplyMergeAction(ResultSink output, MergeModelFactory preview, MergeSession mergeSession, Reloader reloader, ParentWindow parent) {
        this.preview = preview;
        this.mergeSession = mergeSession;
        this.resultSink = output;
        this.reloader = reloader;
        this.parent = parent;
    }

    @Override
    public void run() {
        if (preview != null) {
            MergeOutput mergeConfig;
            try {
                mergeConfig = preview.create(parent);
            } catch (CommandException e) {
                return;
            }

            // A null output from create is passed to the sink unchanged.
            resultSink.accept(mergeConfig);
        }

        boolean confirmed = Dialogs.confirm("Merge", "Do you want to merge to your working copy now?", "This will merge your previewed merge results into your working copy.", "Merge", false, parent);
        if (!confirmed) {
            return;
        }

        // Nothing is reloaded or started unless the user confirmed.
        reloader.reload();
        TaskRunner.run(resultSink.getContext(), mergeSession, mergeLabel());
    }
}
