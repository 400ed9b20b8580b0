/*
 * Writes one patch file that covers several working-copy entries: a single SvnDiff is configured
 * once and run per entry, and each run appends that entry's BASE-to-WORKING diff to the same open
 * stream. The optional base resource becomes the generator's base target. Progress is reported per
 * entry through a ProgressIterator, and a summary message is shown before the stream is closed.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.wc2.ng.SvnDiffGenerator;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnDiff;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class MultiFileLocalPatchTask implements Committer 
{
    private final EntryPath baseResource;
    private final File outputFile;
    private final SVNDiffOptions diffOptions;
    private final ParentWindow parent;
    /**
     * Entries must be EntryPath instances; each one is cast as it is iterated.
     */
    private final List resources;

    public MultiFileLocalPatchTask(List resources, File outputFile,
                                   SVNDiffOptions diffOptions, EntryPath baseResource, @Nullable ParentWindow parent)
    {
        this.resources = resources;
        this.baseResource = baseResource;
        this.outputFile = outputFile;
        this.diffOptions = diffOptions;
        this.parent = parent;
    }

    public void commit(Repository repository, ProgressMonitor progress, CancelMonitor cancel) throws SVNException
    {
        try
        {
            final OutputStream outputStream = new FileOutputStream(outputFile);
            try
            {
                final SvnDiffGenerator diffGenerator = new SvnDiffGenerator();
                // Without a base resource the generator keeps its default base target.
                if (baseResource != null)
                {
                    diffGenerator.setBaseTarget(SvnTarget.fromFile(baseResource.getFile()));
                }

                final EventHandlerWrapper options = new EventHandlerWrapper(new CancellationChecker(progress, cancel));
                final SvnDiff diff = repository.createOperationFactory(options).createDiff();

                diff.setDiffGenerator(diffGenerator);
                diff.setDiffOptions(diffOptions);
                // SVNKit's working copy diff takes the whitespace and EOL options from its generator only.
                diffGenerator.setDiffOptions(diffOptions);
                // Depth EMPTY limits each run to the entry itself, so a directory in the list
                // contributes none of its children.
                diff.setDepth(SVNDepth.EMPTY);

                final ProgressIterator iterator = new ProgressIterator(resources, progress, "Creating patch for {0}");
                while (iterator.hasNext())
                {
                    final EntryPath resource = (EntryPath) iterator.next();
                    CompareSpec.LOG.info("Local patch for " + resource + " to " + outputFile);

                    final File workingFile = resource.getFile();
                    // Only the sources change between runs; the generator, the options and the
                    // depth stay as set above.
                    diff.setSources(SvnTarget.fromFile(workingFile, SVNRevision.BASE),
                        SvnTarget.fromFile(workingFile, SVNRevision.WORKING));
                    // The same stream is used every time, so the entries' diffs follow one another
                    // in list order.
                    diff.setOutput(outputStream);
                    diff.run();
                }

                // With an empty list the file is still created, empty, and the message reports 0
                // files.
                Dialogs.showMessage(PatchLabels.getCreatePatchLabel(), "Patch generated.",
                    "The patch for " + resources.size() + " files has been generated at " + outputFile.getAbsolutePath() + ".",
                    false, parent);
            }
            finally
            {
                // A failure partway through leaves the diffs already written in the file; the
                // stream is still closed.
                outputStream.close();
            }
        }
        catch (IOException e)
        {
            throw new MultiRepositoryException(e);
        }
    }
}
