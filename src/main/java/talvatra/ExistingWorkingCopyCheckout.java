package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnExport;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * The export variant of the checkout wizard: writes the repository files into a local directory
 * without making it a working copy.
 */
final class ExistingWorkingCopyCheckout implements CompareSpec {
    private final RepositoryPair source;
    private final Long revision;
    private final File target;
    private final DepthSetting depth;
    private final EolStyle eolStyle;
    private final boolean overwrite;

    ExistingWorkingCopyCheckout(RepositoryPair source, Long revision, File target, DepthSetting depth, EolStyle eolStyle,
                                boolean overwrite) {
        this.source = source;
        this.revision = revision;
        this.target = target;
        this.depth = depth;
        this.eolStyle = eolStyle;
        this.overwrite = overwrite;
    }

    /**
     * Runs the export for a project window; its output goes to the window's output panel.
     */
    void open(File directory, Context context) {
        LOG.info("Export into " + directory);
        // An export opens no project, which would switch the output on again after the refresh.
        context.enableOutput();
        TaskRunner.run(context, this, Strings.of("Export", true));
    }

    /**
     * Runs the export for a shell command.
     */
    void open(SvnEnvironment environment) {
        environment.runCommand(this, Strings.of("Export", true));
    }

    public void execute(Repository repository, Target output, ConflictListener listener, ProgressMonitor progress,
                        CancelMonitor cancel) throws SVNException {
        RepositoryUrl url = source.getSource();
        progress.setStatus(CheckoutStrings.exportingMessage(Formatter.INSTANCE.format(url)));
        messageLogger.info("Exporting '" + url + "' (" + revision + ") to " + target);
        SvnOperationFactory factory = repository.createOperationFactory(output.createContext(progress, cancel));
        SvnExport export = factory.createExport();
        export.setSource(SvnTarget.fromURL(url.toSvnUrl(), SvnOperation.toRevision(revision)));
        export.setSingleTarget(SvnTarget.fromFile(target));
        export.setRevision(SvnOperation.toRevision(revision));
        export.setDepth(DepthConverter.toSvnDepth(depth));
        export.setEolStyle(eolStyle != null ? eolStyle.getValue() : null);
        export.setForce(overwrite);
        long exported = export.run();
        output.log("Exported revision " + exported);
    }
}
