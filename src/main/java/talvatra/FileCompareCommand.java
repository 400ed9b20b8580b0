/*
 * Compares a chosen set of revision pairs and shows the changed files in a FileChangesPanel.
 * create builds the command and its panel together and links them, so runOperation can deliver
 * results to the panel. runOperation turns each pair into a FileCompareData with a path relative
 * to location, and narrows a common ancestor URL over all left and right sides. populateChanges,
 * also used by RevisionCompareCommand, fetches every needed side in one SpecBuilder build and
 * resolves documents and change types for each entry. It passes only entries with at least one
 * document to the panel.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

public final class FileCompareCommand extends SvnOperation {
    private final CompareSettings2 options;
    private final RepositoryUrl location;
    /**
     * Copy of the caller's set, made in the constructor and holding at least one RevisionPair.
     */
    private final Set entries;
    private final SpanResolver factory;
    /**
     * Set by create right after the panel is built, because the panel constructor itself takes
     * this command. Only create calls the private constructor, so runOperation always finds this
     * set.
     */
    private FileChangesPanel view;

    public static SvnOperation create(final RepositoryUrl repositoryUrl, final Set set, final Repository2 repository2, final ClientFactory clientFactory, final ParentWindow parentWindow, final ColorScheme colorScheme, final Credentials credentials, final AppContext appContext) {
        final LabelFormatter labelFormatter = new LabelFormatter("Left", "Right");
        final FileCompareCommand fileCompareCommand = new FileCompareCommand(repositoryUrl, set, repository2, clientFactory.getRevisionResolver(), clientFactory.getCompareSettings(), parentWindow);
        final DialogPresenter presenter = credentials.createPresenter();
        final FileChangesPanel view = new FileChangesPanel(presenter, labelFormatter, "[" + colorScheme.formatPath(repositoryUrl) + "] - File Changes ", RunnableManager.createDefault(), true, clientFactory, parentWindow, fileCompareCommand, clientFactory, repository2, credentials, appContext, clientFactory.getDialogSettings());
        final WindowHandle windowHandle = view.getWindowHandle();
        windowHandle.pack();
        fileCompareCommand.view = view;
        return fileCompareCommand;
    }

    public static void populateChanges(final FileChangesPanel fileChangesPanel, final SpanResolver revisionResolver, final Set set, final Repository repository, final RepositoryUrl repositoryUrl, final boolean b, final ProgressMonitor progressMonitor, final CancelMonitor cancelMonitor) throws SVNException {
        final SpecBuilder specBuilder = new SpecBuilder(repositoryUrl);
        for (final FileCompareData fileCompareData : (Set<FileCompareData>) set) {
            // Added files have no old side and deleted files no new side, so those sides are not
            // requested; an entry whose type is still null requests both.
            if (fileCompareData.getCompareType() != ChangeType.ADDED) {
                specBuilder.add(fileCompareData.getLeftSide());
            }
            if (fileCompareData.getCompareType() != ChangeType.DELETED) {
                specBuilder.add(fileCompareData.getRightSide());
            }
        }
        // One build fetches all requested sides into the report file from getReportFile.
        final SpecResult build = specBuilder.build(repository, getReportFile(), progressMonitor, cancelMonitor);
        for (final FileCompareData fileCompareData : (Set<FileCompareData>) set) {
            resolveChange(fileCompareData, build, revisionResolver, b);
        }
        final List<FileCompareData> list = new ArrayList<FileCompareData>();
        for (final FileCompareData fileCompareData2 : (Set<FileCompareData>) set) {
            // An entry with neither a left nor a right document is left out of the panel.
            if (!fileCompareData2.hasLeftDocument()) {
                if (!fileCompareData2.hasRightDocument()) {
                    continue;
                }
            }
            list.add(fileCompareData2);
        }
        fileChangesPanel.setChanges(list);
    }

    private FileCompareCommand(final RepositoryUrl repositoryUrl, final Set set, final Repository2 repository2, final SpanResolver factory, final CompareSettings2 options, final ParentWindow parentWindow) {
        super(repository2, parentWindow);
        if (repositoryUrl == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (set == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (repository2 == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }
        if (parentWindow == null) {
            throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
        }
        Assert.check(set.size() >= 1);
        this.location = repositoryUrl;
        // Because this is a HashSet copy, entries that are equal collapse to one, and later
        // changes to the caller's set do not reach this command.
        this.entries = new HashSet(set);
        this.factory = factory;
        this.options = options;
    }

    @Override
    protected final void runOperation(final Repository repository, final ProgressMonitor progressMonitor, final CancelMonitor cancelMonitor) throws SVNException {
        progressMonitor.setStatus(Labels.format("Preparing checkout"));
        RepositoryUrl repositoryUrl = null;
        final HashSet<FileCompareData> set = new HashSet<FileCompareData>();
        for (final RevisionPair revisionPair : (Set<RevisionPair>) this.entries) {
            final RepositoryPath pathIn = revisionPair.getNewRevision().getUrl().getPathIn(this.location);
            Assert.check(pathIn);
            final FileCompareData fileCompareData = new FileCompareData(RepositoryPath.of(pathIn.getPath()), revisionPair.getOldRevision(), revisionPair.getNewRevision());
            set.add(fileCompareData);
            RepositoryUrl repositoryUrl2;
            // The first pair seeds the ancestor with its left URL, and each left and right URL
            // then narrows it through commonAncestor. A null result stops the run with
            // MultiRepositoryException before populateChanges is reached.
            if (repositoryUrl == null) {
                repositoryUrl2 = fileCompareData.getLeftSide().getUrl();
            }
            else {
                repositoryUrl2 = RepositoryUrl.commonAncestor(repositoryUrl, fileCompareData.getLeftSide().getUrl());
            }
            repositoryUrl = RepositoryUrl.commonAncestor(repositoryUrl2, fileCompareData.getRightSide().getUrl());
            if (repositoryUrl == null) {
                throw new MultiRepositoryException("Can't checkout from different repositories!");
            }
        }
        // The ignore-binary-mime-type option becomes the flag handed to
        // DocumentFactory.detectBinary.
        populateChanges(this.view, this.factory, set, repository, repositoryUrl, this.options.isIgnoreBinaryMimeType(), progressMonitor, cancelMonitor);
    }

    private static File getReportFile() throws SVNException {
        try {
            return ReportFiles.create("changeReport", "Post", TempFiles.getTempDirectory());
        }
        catch (IOException ex) {
            // An IOException from creating the report file is rethrown wrapped in
            // MultiRepositoryException.
            throw new MultiRepositoryException(ex);
        }
    }

    /**
     * Builds both documents of one entry from the build result; a missing side gives a null file,
     * entries and resolution. Both documents share one binary flag. The left side decides first,
     * and the right side is checked only when the left result is null or false, replacing it only
     * with a non-null answer. For example, left false and right true give true, left true skips
     * the right check, and both null stay null.
     */
    private static void resolveChange(final FileCompareData fileCompareData, final SpecResult specResult, final SpanResolver revisionResolver, final boolean b) throws SVNException {
        Boolean b2 = null;
        File file3;
        FileTarget fileTarget;
        Set set;
        Resolution resolution;
        if (fileCompareData.getLeftSide() != null) {
            file3 = specResult.getFile(fileCompareData.getLeftSide());
            fileTarget = ((file3 != null) ? new FileTarget(file3) : null);
            set = specResult.getEntries(fileCompareData.getLeftSide());
            resolution = revisionResolver.resolve(new Span(EntryUtils.getFirst(set), EntryUtils.getLast(set)));
            b2 = DocumentFactory.detectBinary(set, b);
        }
        else {
            fileTarget = null;
            resolution = null;
            set = null;
            file3 = null;
        }
        File file4;
        FileTarget fileTarget2;
        Set set2;
        Resolution resolution2;
        if (fileCompareData.getRightSide() != null) {
            file4 = specResult.getFile(fileCompareData.getRightSide());
            fileTarget2 = ((file4 != null) ? new FileTarget(file4) : null);
            set2 = specResult.getEntries(fileCompareData.getRightSide());
            resolution2 = revisionResolver.resolve(new Span(EntryUtils.getFirst(set2), EntryUtils.getLast(set2)));
            if (b2 == null || !b2) {
                final Boolean detectBinary = DocumentFactory.detectBinary(set2, b);
                b2 = ((detectBinary != null) ? detectBinary : b2);
            }
        }
        else {
            fileTarget2 = null;
            resolution2 = null;
            set2 = null;
            file4 = null;
        }
        fileCompareData.setDocuments(DocumentFactory.createDocument(fileTarget, (set != null) ? new EntryList(set) : null, (resolution != null) ? new Span(resolution.getRevision(), resolution.getPath()) : null, file3, b2), resolution, DocumentFactory.createDocument(fileTarget2, (set2 != null) ? new EntryList(set2) : null, (resolution2 != null) ? new Span(resolution2.getRevision(), resolution2.getPath()) : null, file4, b2), resolution2, b2);
        // A type set earlier, as toChange does, is kept. Otherwise, both files present or both
        // missing give MODIFIED, a missing right file gives DELETED, and a missing left file gives
        // ADDED.
        if (fileCompareData.getCompareType() == null) {
            if (file3 == null && file4 == null) {
                fileCompareData.setCompareType(ChangeType.MODIFIED);
            }
            else if (file4 == null) {
                fileCompareData.setCompareType(ChangeType.DELETED);
            }
            else if (file3 == null) {
                fileCompareData.setCompareType(ChangeType.ADDED);
            }
            else {
                fileCompareData.setCompareType(ChangeType.MODIFIED);
            }
        }
    }
}
