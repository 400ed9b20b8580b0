/*
 * Plans and runs an SVN checkout that can also check out the parent path of the selected URL, up
 * to a project root, non-recursively. resolveCheckoutTarget pairs the selected URL with a root
 * derived from the tag/branch layout and asks whether parents should be included.
 * isLayoutCheckNeeded and confirmRepositoryLayout warn before the repository root or a directory
 * holding a trunk is checked out. An instance holds the chosen pair, revision, local directory and
 * depth. execute checks out the pair's target, then updates the path down to the selection, using
 * the revision the first checkout produced; the start methods hand the instance to a runner whose
 * completion posts the success callback via Initializer.invokeLater.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCheckout;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;
import org.tmatesoft.svn.core.wc2.SvnUpdate;

import com.miratra.svn.status.StatusUtil;

public final class CheckoutOperation implements Applier {
    /**
     * Source is the selected URL; target is what is checked out into localDir, either the source
     * itself or an ancestor that execute reaches by walking getParent from the source.
     */
    private final RepositoryPair checkoutTarget;
    /**
     * May be null; execute passes it through SvnOperation.toRevision as both peg and operative
     * revision of the first checkout.
     */
    private final Long revision;
    private final File localDir;
    private final boolean recursive;
    /**
     * Applies only to the selected directory; intermediate parent directories are always updated
     * with empty depth.
     */
    private final DepthSetting depth;

    public static RepositoryPair resolveCheckoutTarget(RepositoryUrl url, RepositoryUrl fallbackUrl, ClientContext clientContext, ParentWindow parentWindow) {
        if (url == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (clientContext == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (parentWindow == null) {
            throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
        }
        // fallbackUrl is consulted only when no layout is found for url itself.
        TagBranchLayout layout = clientContext.findLayout(url, false);
        if (layout == null) {
            layout = clientContext.findLayout(fallbackUrl, false);
        }
        if (layout == null) {
            // With no layout at all the pair is (url, url), so execute checks out the selection
            // alone.
            return new RepositoryPair(url, url);
        }

        RepositoryUrl resolved;
        // An incomplete layout takes its root as the target; a complete layout must match url, and
        // the match is resolved to the project root, or the selection is used alone.
        if (!layout.isComplete()) {
            resolved = !layout.getRoot().equals(url) ? layout.getRoot() : url;
        } else {
            CompiledLayout compiled = layout.getCompiledLayout();
            LayoutMatch match = compiled.match(url);
            if (match == null) {
                return new RepositoryPair(url, url);
            }

            resolved = compiled.resolve(match);
        }

        // When the resolved root is the selection itself there is nothing above it to include, so
        // no question is asked.
        if (resolved.equals(url)) {
            return new RepositoryPair(url, url);
        }

        // A choice of 1 returns null, which callers must handle as no target; 4 falls back to
        // checking out the selection alone; any other value includes the parents up to the
        // resolved root.
        int choice = Dialogs.choose(CheckoutStrings.checkOutProjectTitle(), CheckoutStrings.parentCheckoutQuestion(), CheckoutStrings.subdirectoryWarning(url.getPath(), resolved.getPath()), "Yes", "No", false, parentWindow);
        if (choice == 1) {
            return null;
        } else if (choice == 4) {
            resolved = url;
        }
        return new RepositoryPair(url, resolved);
    }

    public static boolean isLayoutCheckNeeded(RepositoryPair pair, ClientContext clientContext) {
        if (pair == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        RepositoryUrl url = pair.getSource();

        if (pair.differs()) {
            return false;
        }
        TagBranchLayout layout = clientContext.findLayout(url, false);
        // The check is needed when no layout is known or a complete layout fails to match the URL;
        // an existing incomplete layout never needs it. Example: a complete layout whose compiled
        // pattern matches nothing returns true.
        boolean needed = layout == null || layout.isComplete() && layout.getCompiledLayout().match(url) == null;
        return needed;
    }

    public static boolean confirmRepositoryLayout(SVNRepository repository, RepositoryUrl url, ClientContext clientContext, ParentWindow parentWindow, SvnOperationFactory factory) throws SVNException {
        // When the layout already accounts for the URL, the method returns true without any dialog
        // or listing.
        if (!isLayoutCheckNeeded(new RepositoryPair(url, url), clientContext)) {
            return true;
        }

        // Checking out the repository root itself asks once and returns the dialog's answer
        // directly; the trunk scan below is skipped.
        if (url.equals(RepositoryUrl.of(repository.getRepositoryRoot(true)))) {
            if (Dialogs.confirm(CheckoutStrings.checkOutProjectTitle(), CheckoutStrings.wholeRepositoryWarning(), CheckoutStrings.projectCheckoutHint(), CheckoutStrings.checkOutButtonText(), true, parentWindow)) {
                return true;
            }
            return false;
        }

        // Children are listed at HEAD; an entry with an empty tail name is skipped, and a child
        // named trunk in any letter case marks the URL as a project directory.
        List<SVNDirEntry> list = DirectoryLister.list(url, SVNRevision.HEAD, factory);
        boolean hasTrunk = false;
        for (SVNDirEntry entry : list) {
            String name = SVNPathUtil.tail(entry.getRelativePath());
            if ("".equals(name)) continue;
            if ("trunk".equalsIgnoreCase(name)) {
                hasTrunk = true;
            }
        }
        // Only a directory with a trunk child prompts; declining returns false, and a directory
        // without one passes with no dialog.
        if (hasTrunk && !Dialogs.confirm(CheckoutStrings.checkOutProjectTitle(), CheckoutStrings.wholeProjectWarning(url.getName()), CheckoutStrings.trunkCheckoutHint(), CheckoutStrings.checkOutButtonText(), true, parentWindow)) {
            return false;
        }

        return true;
    }

    /**
     * revision and depth may be null; only the pair and the local directory are required.
     */
    public CheckoutOperation(RepositoryPair checkoutTarget, Long revision, File localDir, DepthSetting depth, boolean recursive) {
        if (checkoutTarget == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (localDir == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        this.checkoutTarget = checkoutTarget;
        this.localDir = localDir;
        this.revision = revision;
        this.depth = depth;
        this.recursive = recursive;
    }

    /**
     * Application callback - performs the actual checkout.
     */
    public void execute(Repository repo, Target target, ConflictListener listener, ProgressMonitor monitor, CancelMonitor cancel) throws SVNException {
        RepositoryUrl source = checkoutTarget.getSource();
        RepositoryUrl targetUrl = checkoutTarget.getTarget();

        monitor.setStatus(CheckoutStrings.checkingOutMessage(Formatter.INSTANCE.format(source)));
        monitor.setFraction(Double.NaN);

        messageLogger.log("Checking out '" + source + "' (" + revision + ") to " + localDir + " with non-recursive parents up to " + targetUrl);

        CancellationChecker checker = new CancellationChecker(monitor, cancel);

        // All checkouts and updates below come from this one factory, whose context was built from
        // the same monitor and cancel source.
        SvnOperationFactory factory = repo.createOperationFactory(target.createContext(monitor, cancel));

        long resultRev;

        // Equal URLs mean no parents: a single checkout of the selection into localDir at the
        // requested depth.
        if (targetUrl.equals(source)) {
            SvnCheckout checkout = factory.createCheckout();
            checkout.setSource(SvnTarget.fromURL(source.toSvnUrl(), SvnOperation.toRevision(revision)));
            checkout.setSingleTarget(SvnTarget.fromFile(localDir));
            checkout.setRevision(SvnOperation.toRevision(revision));
            checkout.setDepth(DepthConverter.toSvnDepth(depth));
            resultRev = checkout.run();
        } else {
            // The target root is checked out with empty depth, so only that directory itself
            // arrives in localDir before the path below it is filled in.
            SvnCheckout checkout = factory.createCheckout();
            checkout.setSource(SvnTarget.fromURL(targetUrl.toSvnUrl(), SvnOperation.toRevision(revision)));
            checkout.setSingleTarget(SvnTarget.fromFile(localDir));
            checkout.setRevision(SvnOperation.toRevision(revision));
            checkout.setDepth(SVNDepth.EMPTY);
            resultRev = checkout.run();
            // Every later update pins to the revision the first checkout actually produced, so all
            // levels end up at one revision even when revision is null.
            SVNRevision rev = SVNRevision.create(resultRev);

            // Collects the ancestors strictly between source and target, walking up from the
            // source's parent, then reverses them to top-down order. Example: target /p and source
            // /p/a/b/c give [/p/a/b, /p/a], reversed to [/p/a, /p/a/b].
            List<RepositoryUrl> parents = new ArrayList<>();
            RepositoryUrl parent = source.getParent();
            while (!parent.equals(targetUrl)) {
                parents.add(parent);
                parent = parent.getParent();
            }
            Collections.reverse(parents);

            File dir = localDir;
            // Each step appends one name, so updates run on localDir/a, then localDir/a/b; a
            // parent must exist before its child can be updated, and sticky empty depth keeps
            // these directories non-recursive.
            for (RepositoryUrl url : parents) {
                dir = new File(dir, url.getName());

                SvnUpdate update = factory.createUpdate();
                update.addTarget(SvnTarget.fromFile(dir));
                update.setRevision(rev);
                update.setDepth(SVNDepth.EMPTY);
                update.setDepthIsSticky(true);
                update.setAllowUnversionedObstructions(true);
                update.run();
            }

            // After the loop dir is the selection's parent, or localDir when there are no
            // intermediate parents; the selection itself gets the requested depth, made sticky.
            File file = new File(dir, source.getName());

            SvnUpdate update = factory.createUpdate();
            update.addTarget(SvnTarget.fromFile(file));
            update.setRevision(rev);
            update.setDepth(DepthConverter.toSvnDepth(depth));
            update.setDepthIsSticky(true);
            update.setAllowUnversionedObstructions(true);
            update.run();
        }

        // The refresh covers the whole localDir, parent levels included.
        StatusUtil.refresh(localDir, repo);

        // resultRev is the revision returned by the first checkout in both branches.
        target.log("Checked out revision " + resultRev);
    }

    /**
     * Runs this checkout for the given file and context, then schedules the completion.
     */
    public void startCheckoutFromFile(File file, Context context, Runnable successCompletion) {
        // The source runs this operation; the completion only posts successCompletion through
        // Initializer.invokeLater.
        CheckoutSource source = new FileCheckoutSource(file, context);

        source.run(this, progressTitle(), new RunOnUiRunnable(this, successCompletion));
    }

    public void startCheckoutFromSource(SvnEnvironment environment, Runnable successCompletion) {
        // Here the completion is an Applier whose execute posts successCompletion through
        // Initializer.invokeLater.
        environment.runCommand(new SourceCallback(this, new RunnableCompletion(this, successCompletion)), progressTitle());
    }

    private Strings progressTitle() {
        return Strings.of("Check Out", true);
    }
}
