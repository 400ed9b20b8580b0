/*
 * Writes a diff of one working-copy path into a patch file: its BASE revision against its WORKING
 * state, to the chosen depth. Progress and cancellation reach SVNKit through an event handler
 * wrapped around the two monitors. A message naming the output file is shown only when the diff
 * finished without an exception.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.wc2.ng.SvnDiffGenerator;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnDiff;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class LocalPatchTask implements Committer
{
    private final EntryPath resource;
    private final DepthSetting depth;
    private final File outputFile;
    private final SVNDiffOptions diffOptions;
    private final ParentWindow parent;

    public LocalPatchTask(EntryPath resource, DepthSetting depth,
                          File outputFile, SVNDiffOptions diffOptions, @Nullable ParentWindow parent)
    {
        this.resource = resource;
        this.depth = depth;
        this.outputFile = outputFile;
        this.diffOptions = diffOptions;
        this.parent = parent;
    }

    public void commit(Repository repository, ProgressMonitor progress, CancelMonitor cancel) throws SVNException
    {
        CompareSpec.LOG.info("Local patch for " + resource + " to " + outputFile + " (depth=" + depth + ")");

        final SvnDiffGenerator diffGenerator = new SvnDiffGenerator();
        diffGenerator.setBasePath(resource.getFile());

        // The wrapped checker is the handler that the operation factory passes on to the diff, so
        // progress and cancel requests are seen while the diff runs.
        final EventHandlerWrapper options = new EventHandlerWrapper(new CancellationChecker(progress, cancel));
        final SvnDiff diff = repository.createOperationFactory(options).createDiff();

        diff.setDiffGenerator(diffGenerator);
        diff.setDiffOptions(diffOptions);
        // SVNKit's working copy diff takes the whitespace and EOL options from its generator only.
        diffGenerator.setDiffOptions(diffOptions);
        final File workingFile = resource.getFile();
        // The same file on both sides, BASE against WORKING, yields only the uncommitted local
        // changes.
        diff.setSources(SvnTarget.fromFile(workingFile, SVNRevision.BASE),
            SvnTarget.fromFile(workingFile, SVNRevision.WORKING));
        diff.setDepth(DepthConverter.toSvnDepth(depth));

        try
        {
            // Replaces any existing file at that path; failing to open or write it becomes a
            // MultiRepositoryException, while an SVNException from the diff passes through
            // unchanged.
            final FileOutputStream outputStream = new FileOutputStream(outputFile);
            try
            {
                diff.setOutput(outputStream);
                diff.run();
            }
            finally
            {
                // Closed in finally so the file handle is released even when run throws.
                outputStream.close();
            }
        }
        catch (IOException e)
        {
            throw new MultiRepositoryException(e);
        }

        // Not reached when the diff or the file operations fail.
        Dialogs.showMessage(PatchLabels.getCreatePatchLabel(), "Patch generated.",
            "The patch for " + resource.getName() + " has been generated at " + outputFile.getAbsolutePath() + ".",
            false, parent);
    }
}
