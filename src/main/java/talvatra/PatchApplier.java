/*
 * Applies a unified-diff patch file to a Subversion working copy. applyPatch parses the patch and
 * locates the target directory. It sorts each file patch into an issue, an added file, or a
 * modified file whose repository content must be fetched; fetches are grouped into one
 * CheckoutBatch per base URL, checked out, then patched with HunkApplier and three-way merged with
 * the working file. reportResult adds each outcome to a shared results list, which
 * PatchApplyRunnable later passes, with the issues, to PatchReporter.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.miratra.svn.status.VersionedFiles;
import lombok.SneakyThrows;
import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.internal.wc.admin.SVNTranslator;
import org.tmatesoft.svn.core.internal.wc17.SVNWCContext;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNStatusType;

public class PatchApplier extends SvnOperation {
  private static final Logger logger = LoggerFactory.getLogger("sc.patch.unified");
  private final EntryPath workingCopy;
  private final WorkingCopyLocator wcClient;
  /**
   * patchFile and patchOptions are package-private so that PatchApplyRunnable can pass them to
   * PatchReporter.
   */
  final File patchFile;
  /**
   * Keyword map used by every EOL translation; it is built once in the static block at the end of
   * the class.
   */
  private static final Map keywords;
  final PatchContext patchOptions;

  public PatchApplier(final EntryPath workingCopy, final WorkingCopyLocator wcClient, final File patchFile,
                      @NotNull final Repository2 context, final PatchContext patchOptions, @NotNull final ParentWindow parentWindow) {
    super(context, parentWindow);
    this.workingCopy = workingCopy;
    this.wcClient = wcClient;
    this.patchFile = patchFile;
    this.patchOptions = patchOptions;
  }

  /**
   * IOException cannot leave runOperation, which declares only SVNException, so it is wrapped
   * here.
   */
  @Override
  protected void runOperation(final Repository repository, final ProgressMonitor progress, final CancelMonitor monitor) throws SVNException {
    try {
      this.applyPatch(repository, progress, monitor);
    } catch (IOException e) {
      throw new MultiRepositoryException(e);
    }
  }

  /**
   * Each early return below shows a message and applies nothing; the temp checkout location is
   * created only after all these checks pass.
   */
  private void applyPatch(final Repository repository, final ProgressMonitor progress, final CancelMonitor monitor) throws IOException, SVNException {
    // Patch lines are read with the repository's native charset and "\r\n" as line terminator.
    final PatchParser patchParser = PatchParser.parse(
            new NormalizedLineReader(new LineTerminators(repository.getOptions().getNativeCharset(), "\r\n")), this.patchFile.toURI().toURL());
    final List filePatches = patchParser.getFilePatches();
    if (filePatches.isEmpty()) {
      Dialogs.showMessage(PatchStrings.title(), "Patch does not contain file information.", "Either the patch is empty or the file format is not supported.", false, this.getErrorHandler());
      return;
    }
    final File patchRootFile = InfoReader.findRoot(this.workingCopy.getFile(), true, repository);
    if (patchRootFile == null) {
      Dialogs.showMessage(PatchStrings.title(), "Could not determine working copy root.", "The patch has to be applied onto a versioned directory.", false, this.getErrorHandler());
      return;
    }
    final EntryPath patchRootPath = this.wcClient.resolve(patchRootFile, SVNNodeKind.DIR).getEntry();
    // Searches for the directory the patch paths fit, using the first 20% of the progress; the
    // checkouts below use the remaining 80%.
    final File targetDirs = patchParser.findTarget(patchRootPath.getFile(), this.workingCopy.getFile(), ProgressRanges.range(progress, 0.0, 0.2), monitor);
    // A null search result or a directory that cannot be resolved as a working copy directory both
    // leave directory null.
    final PathNode targetNode = (targetDirs != null) ? this.wcClient.tryResolve(targetDirs, SVNNodeKind.DIR) : null;
    final EntryPath directory = (targetNode != null) ? targetNode.getEntry() : null;
    if (directory == null) {
      Dialogs.showMessage(PatchStrings.title(), "No directory could be found to which the patch could be applied.", "Make sure that the patch is actually intended for this working copy.", false, this.getErrorHandler());
      return;
    }
    // A target other than the selected directory needs the user's consent; declining ends the
    // operation.
    if (!directory.equals(this.workingCopy) && !Dialogs.confirm(PatchStrings.title(), "Do you want to apply the patch to '" + directory.getName() + "'?", "The patch does not match your selected directory '" + this.workingCopy.getFile().getAbsolutePath() + "' but it can be applied to '" + directory.getFile().getAbsolutePath() + "'", "Apply", false, this.getErrorHandler())) {
      return;
    }
    // Path between the target directory and the patch root; each file patch path is appended to it
    // to form the repository-relative path resolved against the base URL.
    final ModelPath filePatchBasePath = (ModelPath) Assert.notNull(EntryPath.pathBetween(directory, patchRootPath));
    final List results = new ArrayList();
    // One checkout location shared by all batches and by applyAddedFile, which places its output
    // relative to it via CheckoutBatch.resolveFile.
    final File tmp = createTempFile();
    // checkoutBatches groups peg locations by base URL, while checkouts and checkoutUrls record,
    // per file patch, its peg location and the URL of its batch. Only file patches that reach the
    // final branch below get entries.
    final Map checkoutBatches = new HashMap();
    final Map checkouts = new HashMap();
    final Map checkoutUrls = new HashMap();
    final List issues = new ArrayList();
    for (final FilePatch filePatch : (List<FilePatch>)filePatches) {
      final String revisionHeader = filePatch.getRevisionHeader();
      final ModelPath relativeFilePatchPath = ModelPath.parse(filePatch.getPath());
      final ModelPath absoluteFilePatchPath = ModelPath.combine(filePatchBasePath, relativeFilePatchPath);
      final EntryPath workingCopyPath = EntryPath.resolve(directory, relativeFilePatchPath);
      // null means the header was present but could not be parsed; a missing or empty header gives
      // UNKNOWN and goes on.
      PatchRevision patchRevision = parseRevision(revisionHeader);
      if (patchRevision == null) {
        logger.debug(filePatch.getPath() + " has no revision, skipping.");
        issues.add(new PatchIssue(workingCopyPath, "The revision information could not be parsed.", null));
      } else if (filePatch.getChunks().isEmpty()) {
        logger.debug(filePatch.getPath() + " has no chunks, skipping.");
        issues.add(new PatchIssue(workingCopyPath, "File contains no chunks (maybe it's a binary file?).", null));
      } else if (patchRevision.getRevision().getNumber() == 0L) {
        logger.debug(filePatch.getPath() + " has no revision number, handling as added file.");
        applyAddedFile(filePatch, tmp, repository, results, issues, workingCopyPath);
      } else {
        // The base URL comes from the versioned item found for the working copy path and is
        // asserted non-null.
        final RepositoryUrl baseUrl = (RepositoryUrl) Assert.notNull(InfoReader.findUrl(
                VersionedFiles.findVersioned(workingCopyPath.getFile(), repository, true), true, repository));
        final RepositoryUrl absolutePathUrl = baseUrl.resolve(absoluteFilePatchPath);
        PegLocation target;
        // A header such as "foo.c (revision 42)" pegs the fetch at URL@42; UNKNOWN pegs it at the
        // repository's latest revision.
        if (patchRevision != PatchRevision.UNKNOWN) {
          target = new PegLocation(absolutePathUrl, patchRevision.getRevision().getNumber());
        } else {
          final long head = repository.openRepository(absolutePathUrl, true).getLatestRevision();
          target = new PegLocation(absolutePathUrl, (patchRevision == PatchRevision.UNKNOWN) ? head
                  : patchRevision.getRevision().getNumber());
        }
        checkouts.put(filePatch, target);
        checkoutUrls.put(filePatch, baseUrl);
        // Batches are created lazily, one per distinct base URL.
        CheckoutBatch checkoutBatch = (CheckoutBatch) checkoutBatches.get(baseUrl);
        if (checkoutBatch == null) {
          checkoutBatch = new CheckoutBatch(baseUrl, repository.getOptions());
          checkoutBatches.put(baseUrl, checkoutBatch);
        }
        logger.debug(filePatch.getPath() + ": adding to checkout at " + target);
        checkoutBatch.add(target);
      }
    }

    logger.debug("Performing the Check Out.");
    // Batches run in RepositoryUrlComparator order, so the checkout sequence does not depend on
    // HashMap iteration.
    ChangeIterator checkoutIterator = new ChangeIterator(Arrays.asList(Sorting.sorted(checkoutBatches.keySet(),
        RepositoryUrlComparator.INSTANCE)), ProgressRanges.range(progress, 0.2, 1.0));
    while (checkoutIterator.hasNext()) {
      final RepositoryUrl url = (RepositoryUrl) checkoutIterator.next();
      final CheckoutBatch batch = (CheckoutBatch) Assert.notNull(checkoutBatches.get(url));
      final CheckoutResult checkoutResult = batch.checkOut(repository, tmp, checkoutIterator, monitor);
      final int size = filePatches.size();
      // Every file patch is scanned for each batch, but only those whose recorded base URL equals
      // this batch's URL are handled, so each fetched patch is processed once.
      for (int i = 0; i < size; ++i) {
        final FilePatch filePatch = (FilePatch) filePatches.get(i);
        final PegLocation target = (PegLocation) checkouts.get(filePatch);
        // No target means the patch was already turned into an issue or handled as an added file
        // in the first loop.
        if (target == null) {
          logger.debug(filePatch.getPath() + ": position not found.");
        } else if (url.equals(checkoutUrls.get(filePatch))) {
          final File file = checkoutResult.findFile(target);
          final EntryPath workingCopyPath = EntryPath.resolve(directory, ModelPath.parse(filePatch.getPath()));
          // A missing checked-out file becomes an issue, with the SVN error appended when the
          // batch recorded one for this target.
          if (file == null) {
            logger.debug(filePatch.getPath() + ": file not found.");
            final SVNException err = checkoutResult.getError(target);
            final StringBuilder sb = new StringBuilder();
            sb.append("File not found in repository at ");
            sb.append(target);
            if (err != null) {
              sb.append(": ");
              sb.append(SvnErrorMessages.messageFor(err));
            }
            issues.add(new PatchIssue(workingCopyPath, sb.toString(), null));
          } else {
            logger.debug(filePatch.getPath() + ": processing found file.");
            applyModifiedFile(filePatch, file, workingCopyPath, repository, results, issues);
          }
        }
      }
    }

    // Results and issues are reported only after every batch has been processed.
    Initializer.invokeLater((Runnable) new PatchApplyRunnable(this, results, issues, patchRootPath));
  }

  /**
   * The new file is rejected if the working copy path is already versioned or exists on disk.
   * Otherwise the hunks are applied with native line endings to produce its full content.
   */
  private static void applyAddedFile(final FilePatch filePatch, final File checkoutDir,
                                     final Repository repository, final List changeSet,
                                     final List issues, final EntryPath workingCopyPath) throws IOException, SVNException {
    if (VersionedFiles.isVersioned(workingCopyPath.getFile(), repository)) {
      logger.debug(" ... is versioned.");
      issues.add(new PatchIssue(workingCopyPath, "File already exists as versioned file in working copy.", null));
    } else if (workingCopyPath.getFile().exists()) {
      logger.debug(" ... already exists.");
      issues.add(new PatchIssue(workingCopyPath, "File already exists.", null));
    } else {
      final NormalizedLineReader reader = new NormalizedLineReader(new LineTerminators(repository.getOptions().getNativeCharset(), "\r\n"));
      final LineBuffer buffer = new LineBuffer(reader);
      final HunkApplier hunkApplier = new HunkApplier(reader, buffer, EolStyle.NATIVE);
      // Output goes next to this entry's place under checkoutDir: ".patched" receives the hunks
      // and ".result" is a copy of it.
      final File fileToPatch = CheckoutBatch.resolveFile(workingCopyPath.getName(), checkoutDir);
      final File resultFile = new File(fileToPatch.getAbsolutePath() + ".patched");
      final File resultFile2 = new File(fileToPatch.getAbsolutePath() + ".result");
      try {
        hunkApplier.apply(filePatch, resultFile);
      } catch (PatchException e) {
        logger.debug(" ... " + e.getMessage(), e);
        issues.add(new PatchIssue(workingCopyPath, firstLine(e), describeFailure(e)));
        return;
      }
      FileOps.copy(resultFile, resultFile2);
      // Base and local are passed as null, so reportResult records the file as ADDED when the
      // patched output exists.
      reportResult(null, null, resultFile, resultFile2, changeSet, filePatch.getRevisionHeader(), workingCopyPath, false);
    }
  }

  /**
   * checkoutDir is the checked-out repository file for this patch, and its ".base", ".local",
   * ".latest" and ".result" siblings hold the merge. The file must already be versioned in the
   * working copy.
   */
  @SneakyThrows
  private static void applyModifiedFile(final FilePatch filePatch, final File checkoutDir, final EntryPath workingCopyPath,
                                        final Repository repository, final List changeSet, final List issues) {
    if (!VersionedFiles.isVersioned(workingCopyPath.getFile(), repository)) {
      logger.debug(" ... not versioned.");
      issues.add(new PatchIssue(workingCopyPath, "File does not exist as versioned file in working copy.", null));
      return;
    }
    // The working copy root is needed only to find the temp directory for the LF-translated
    // working files.
    final File wcRoot = InfoReader.findRoot(workingCopyPath.getFile(), true, repository);
    if (wcRoot == null) {
      throw new MultiRepositoryException("Could not determine working copy root for " + workingCopyPath + ".");
    }
    final SVNWCContext context = repository.getWcContext();
    final File tmpDir = context.getDb().getWCRootTempDir(wcRoot);
    final NormalizedLineReader reader = new NormalizedLineReader(new LineTerminators(repository.getOptions().getNativeCharset(), "\n"));
    // Both temp files start as LF-translated copies of the checked-out file: baseFile stays as the
    // merge base, while patchFile is then overwritten with the hunks applied.
    final File baseFile = translateEol(checkoutDir, SVNFileUtil.createUniqueFile(tmpDir, "apply-patch", ".base.tmp", false));
    final File patchFile = translateEol(checkoutDir, SVNFileUtil.createUniqueFile(tmpDir, "apply-patch", ".patched.tmp", false));
    final File workingFile = workingCopyPath.getFile();
    final File resultFile = SVNFileUtil.createUniqueFile(tmpDir, "apply-patch", ".patched.tmp", false);
    final File baseFile2 = new File(checkoutDir.getAbsolutePath() + ".base");
    final File workingFile2 = new File(checkoutDir.getAbsolutePath() + ".local");
    final File patchFile2 = new File(checkoutDir.getAbsolutePath() + ".latest");
    final File resultFile2 = new File(checkoutDir.getAbsolutePath() + ".result");
    boolean hasConflicts;
    try {
      // The working file is saved as ".local" before patching and merging.
      FileOps.copy(workingFile, workingFile2);
      // LF output matches the LF-translated base, so hunks match regardless of the repository
      // file's line endings.
      final HunkApplier hunkApplier = new HunkApplier(reader, new LineBuffer(reader), EolStyle.LF);
      try {
        hunkApplier.apply(filePatch, patchFile);
      } catch (PatchException e) {
        logger.debug(" ..." + e.getMessage(), e);
        issues.add(new PatchIssue(workingCopyPath, firstLine(e), describeFailure(e)));
        return;
      }
      // A patch that deletes the file leaves no output. An empty file is created so the merge
      // still has a patched side.
      final boolean deleted = !patchFile.exists();
      if (deleted) {
        logger.debug(" ... file is deleted.");
        new FileOutputStream(patchFile).close();
      }
      // The .base/.local/.latest/.result siblings of the checked-out file hold the merge. Unlike
      // the temp files, they survive the finally block for reportResult.
      final MergeFileSet mergeFiles = new MergeFileSet(baseFile2, workingFile2, patchFile2, resultFile2);
      logger.debug(" ... merging: basePreparationFile=" + fileSizeText(baseFile) + ";patchedFile=" + fileSizeText(patchFile) + ";resultFile=" + fileSizeText(resultFile2) + ";wcFile=" + fileSizeText(workingFile));
      // The base and patched files are LF-translated, so line ends are not compared.
      final SVNStatusType status = mergeFiles.merge(baseFile, patchFile, workingFile, new SVNDiffOptions(false, false, true));
      logger.debug(" ... merge-status is " + status + ";baseFile=" + fileSizeText(baseFile2) + ";localFile=" + fileSizeText(workingFile2) + ";latestFile=" + fileSizeText(patchFile2) + ";resultFile=" + fileSizeText(resultFile2));
      hasConflicts = (status == SVNStatusType.CONFLICTED);
      // For a deleted file whose merge result is empty, ".result" is removed, so reportResult
      // finds no result and records REMOVED.
      if (deleted && resultFile2.length() == 0L) {
        logger.debug(" ... resultFile has length 0.");
        resultFile2.delete();
      }
    } finally {
      // Only the temp-directory files are removed, also on the early return after a
      // PatchException; the sibling merge files stay for reportResult.
      SVNFileUtil.deleteFile(baseFile);
      SVNFileUtil.deleteFile(patchFile);
      SVNFileUtil.deleteFile(resultFile);
    }
    reportResult(baseFile2, workingFile2, patchFile2, resultFile2, changeSet, filePatch.getRevisionHeader(), workingCopyPath, hasConflicts);
  }

  /**
   * Copies source to target with every line ending turned into byte 10 (LF), applying the shared
   * keyword map.
   */
  private static File translateEol(final File source, final File target) throws SVNException {
    SVNTranslator.translate(source, target, null, new byte[]{10}, (Map)PatchApplier.keywords, false, true);
    return target;
  }

  /**
   * Turns missing files into null, then records a change unless nothing exists or the local and
   * result files have identical content. The kind follows which files exist: no result means
   * REMOVED, no local file means ADDED, and both present means MODIFIED. The state is CONFLICTED
   * when the merge reported a conflict, otherwise MODIFIED.
   */
  private static void reportResult(final File baseFile, final File localFile, final File latestFile,
                                   final File resultFile, final List changeSet, final String revisionHeader,
                                   final EntryPath workingCopyPath, final boolean hasConflicts) throws IOException {
    // At least one of the local or latest files must be given; added files pass only latest.
    Assert.isTrue(localFile != null || latestFile != null);
    final File baseFile2 = ifRegularFile(baseFile);
    final File localFile2 = ifRegularFile(localFile);
    final File latestFile2 = ifRegularFile(latestFile);
    final File resultFile2 = ifRegularFile(resultFile);
    logger.debug(" ... baseFile=" + baseFile2 + ";localFile=" + localFile2 + ";latestFile=" + latestFile2 + ";resultFile=" + resultFile2);
    if (localFile2 == null && resultFile2 == null) {
      logger.debug(" ... local and result are null.");
      return;
    }
    if (localFile2 != null && resultFile2 != null && FileOps.contentEquals(localFile2, resultFile2)) {
      logger.debug(" ... local and result are binary equal (1).");
      return;
    }
    if (localFile2 != null && resultFile2 != null && FileOps.contentEquals(localFile2, resultFile2)) {
      logger.debug(" ... local and result are binary equal (2).");
      return;
    }
    final ResultCollector resultCollector = ResultCollector.create(changeSet, workingCopyPath);
    final MergeFileSet source = new MergeFileSet(baseFile2, localFile2, latestFile2, resultFile2);
    ChangeKind changeKind;
    if (resultFile2 == null) {
      logger.debug(" ... result file is null ... REMOVED.");
      changeKind = ChangeKind.REMOVED;
    } else if (localFile2 == null) {
      logger.debug(" ... local file is null ... ADDED.");
      changeKind = ChangeKind.ADDED;
    } else {
      logger.debug(" ... file is modified.");
      changeKind = ChangeKind.MODIFIED;
    }
    ContentState changeState;
    if (hasConflicts) {
      logger.debug(" ... content is conflicting.");
      changeState = ContentState.CONFLICTED;
    } else {
      logger.debug(" ... content is modified.");
      changeState = ContentState.MODIFIED;
    }
    resultCollector.add(revisionHeader, source, changeKind, changeState);
  }

  private static File ifRegularFile(final File file) {
    return (file != null && file.isFile()) ? file : null;
  }

  /**
   * Takes the last space-separated word inside the last parenthesis pair as the revision. For
   * example, "foo.c (revision 42)" yields "revision 42", then 42. A missing or empty header gives
   * UNKNOWN. A header without "(", without a closing ")", or whose last word is not a number, as
   * in "(working copy)", gives null.
   */
  private static PatchRevision parseRevision(final String revisionHeader) {
    if (revisionHeader == null || revisionHeader.length() == 0) {
      return PatchRevision.UNKNOWN;
    }
    final String openParen = "(";
    final String closeParen = ")";
    final int index = revisionHeader.lastIndexOf(openParen);
    if (index == -1) {
      return null;
    }
    String revPart = revisionHeader.substring(index).substring(openParen.length());
    if (!revPart.endsWith(closeParen)) {
      return null;
    }
    revPart = revPart.substring(0, revPart.length() - closeParen.length());
    final List parts = StringUtils.split(revPart, " ", false);
    if (parts.isEmpty()) {
      return null;
    }
    final String revision = (String) parts.get(parts.size() - 1);
    try {
      return PatchRevision.of(Long.parseLong(revision));
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /**
   * Wraps the IOException in a MultiRepositoryException, which runOperation reports.
   */
  private static File createTempFile() throws SVNException {
    try {
      return FileOps.createTempFile("compare", "Post", TempFiles.getTempDirectory());
    } catch (IOException e) {
      throw new MultiRepositoryException(e);
    }
  }

  /**
   * Splits the message on newlines and returns its first line, or "Unknown problem" when the split
   * yields no lines.
   */
  private static String firstLine(final PatchException e) {
    final List lines = StringUtils.split(e.getMessage(), "\n", false);
    return (lines.size() > 0) ? ((String) lines.get(0)) : "Unknown problem";
  }

  /**
   * Gives the expected and actual text when both are known. Otherwise it gives the message after
   * its first line, or null when the message splits into fewer than two lines.
   */
  private static String describeFailure(final PatchException e) {
    if (e.getExpected() != null && e.getActual() != null) {
      return "Expected: " + e.getExpected() + "\nActual:   " + e.getActual();
    }
    final String message = e.getMessage();
    if (StringUtils.split(message, "\n", false).size() < 2) {
      return null;
    }
    // everything after the first line
    return message.substring(message.indexOf('\n') + 1);
  }

  /**
   * Used only for logging; -1 marks a file that does not exist.
   */
  private static String fileSizeText(final File file) {
    return file.exists() ? String.valueOf(file.length()) : "-1";
  }

  static {
    // Keyword map built from the first alias of each of six keyword kinds, with every keyword
    // value argument null.
    keywords = SVNTranslator.computeKeywords(KeywordAliases.DATE_ALIASES[0] + ' ' + KeywordAliases.REVISION_ALIASES[0] + ' ' + KeywordAliases.AUTHOR_ALIASES[0] + ' ' + KeywordAliases.URL_ALIASES[0] + ' ' + KeywordAliases.ID_ALIASES[0] + ' ' + KeywordAliases.HEADER_ALIASES[0], null, null, null, null, null, null);
  }
}
