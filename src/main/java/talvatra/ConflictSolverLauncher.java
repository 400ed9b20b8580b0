/*
 * Opens the conflict solver window for one entry, as a Runnable scheduled by
 * ConflictResolutionTask. run builds the solver configuration from the task's context and creates
 * the window inside the host container. It then opens the window on the mine, base and theirs
 * entries together with the merge session started before scheduling.
 */
package talvatra;

class ConflictSolverLauncher implements Runnable {
    final EntryPath entry;
    final ConflictSolverSettings host;
    final NodeHandle closer;
    final String advanced;
    final MergeOptions mergeOptions;
    final ConflictFiles files;
    final MergeSession callback;
    final ConflictResolutionTask resolutionTask;

    ConflictSolverLauncher(ConflictResolutionTask resolutionTask, EntryPath entry, ConflictSolverSettings host, NodeHandle closer, String advanced, MergeOptions mergeOptions, ConflictFiles files, MergeSession callback) {
        this.resolutionTask = resolutionTask;
        this.entry = entry;
        this.host = host;
        this.closer = closer;
        this.advanced = advanced;
        this.mergeOptions = mergeOptions;
        this.files = files;
        this.callback = callback;
    }

    public void run() {
        final SolverSettings credentials = resolutionTask.context.getSettings();
        // The same charset is passed twice; MarkResolvedCallback ties the solver's outcome back to
        // this entry through the task's resolver.
        final ConflictSolverConfig config = new ConflictSolverConfig(new ConflictMarkerMatcher(), new MarkResolvedCallback(resolutionTask.resolver, entry), credentials.getTempDirectory(), credentials.getConfigDirectory(), resolutionTask.context.getRepositoryInfo(), resolutionTask.context.getStatusProvider().getCompareSettings(), resolutionTask.context.getEnvironment().conflictSolver(), credentials.getCharset(), credentials.getCharset(), host, resolutionTask.context);
        // The closer handle becomes part of the working-copy context, and the last argument is
        // null.
        final WorkingCopyContext workingCopyContext = new WorkingCopyContext(entry, resolutionTask.resolver.getWorkingCopy(), closer, null);
        final ConflictSolverFrame window = ConflictSolverWindow.create(advanced, config, new ParentContainer(host), resolutionTask.context.getWindowProvider(), resolutionTask.progressFactory, resolutionTask.resolver.getAppContext());
        // The session started in ConflictResolutionTask is passed as the window's callback.
        window.open(mergeOptions, files.getMineEntry(), files.getBaseEntry(), files.getTheirsEntry(), workingCopyContext, callback);
    }
}
