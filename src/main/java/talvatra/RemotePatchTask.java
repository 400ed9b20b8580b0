/*
 * Writes the diff between two repository URLs, each at its own revision, into a patch file. The
 * URLs, revisions and depth come from the request's DiffDescriptor, and the diff options come from
 * the request itself; progress and cancellation reach SVNKit through the wrapped monitors. Unlike
 * the local tasks, it shows no message when done.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.wc2.ng.SvnDiffGenerator;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnDiff;
import org.tmatesoft.svn.core.wc2.SvnTarget;

final class RemotePatchTask implements Committer
{
    private final PatchRequest request;
    private final File outputFile;

    public RemotePatchTask(PatchRequest request, File outputFile)
    {
        this.request = request;
        this.outputFile = outputFile;
    }

    public void commit(Repository repository, ProgressMonitor progress, CancelMonitor cancel) throws SVNException
    {
        final DiffDescriptor descriptor = request.getRequest();
        final SVNURL repositoryUrlA = descriptor.getFromRepository().toSvnUrl();
        final SVNURL repositoryUrlB = descriptor.getToRepository().toSvnUrl();
        final SVNRevision revisionA = SvnOperation.toRevision(descriptor.getFromRevision());
        final SVNRevision revisionB = SvnOperation.toRevision(descriptor.getToRevision());

        SvnOperation.log.info("Diff " + descriptor.getFromRepository() + " (" + descriptor.getFromRevision() + ") and " +
            descriptor.getToRepository() + " (" + descriptor.getToRevision() + ");" + descriptor.getDepth() + ";" + descriptor.isRecursive());

        final SvnDiffGenerator diffGenerator = new SvnDiffGenerator();
        // new File("").getAbsoluteFile() is the process's current working directory, which becomes
        // the generator's base target.
        diffGenerator.setBaseTarget(SvnTarget.fromFile(new File("").getAbsoluteFile()));

        final EventHandlerWrapper options = new EventHandlerWrapper(new CancellationChecker(progress, cancel));
        final SvnDiff diff = repository.createOperationFactory(options).createDiff();
        diff.setDiffGenerator(diffGenerator);
        diff.setDiffOptions(request.getOptions());

        // Both sources are repository URLs, so the comparison needs no working copy.
        diff.setSources(SvnTarget.fromURL(repositoryUrlA, revisionA), SvnTarget.fromURL(repositoryUrlB, revisionB));
        diff.setDepth(DepthConverter.toSvnDepth(descriptor.getDepth()));

        try
        {
            // Overwrites any existing file; an IOException from opening or writing becomes a
            // MultiRepositoryException, an SVNException from run passes through, and finally
            // closes the stream in both cases.
            final FileOutputStream outputStream = new FileOutputStream(outputFile);
            try
            {
                diff.setOutput(outputStream);
                diff.run();
            }
            finally
            {
                outputStream.close();
            }
        }
        catch (IOException e)
        {
            throw new MultiRepositoryException(e);
        }
    }
}
