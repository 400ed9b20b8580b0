/*
 * Caches Subversion working-copy state per file for a set of roots and fills itself lazily. A miss
 * in getFileState or getEntry scans the file's directory, or the directory itself, one level deep,
 * and ScanStatusHandler feeds each result back through recordStatus. Three maps hold each file's
 * state, repository URL and ignored flag. scannedDirs limits each directory to one successful scan
 * until clearCache empties everything and resets the ignore rules. getFileState caches failed
 * lookups as empty states, while getEntry does not.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;

import com.miratra.svn.status.PropertySet;
import com.miratra.svn.status.RemoteStatus;
import com.miratra.svn.status.ScanOptions;
import com.miratra.svn.status.StatusItem;
import com.miratra.svn.status.StatusScanner;
import com.miratra.svn.status.UnversionedItem;
import com.miratra.svn.status.VersionedItem;

public final class StatusCache {

	/**
	 * Uses the list as given. Its elements must be Files, because getSingleRoot, locateRoots and
	 * detectRootTypes cast them.
	 */
	public static StatusCache of(List roots) {
		return new StatusCache(roots);
	}

	/**
	 * Takes path strings rather than Files, keeping only those whose drive applicability is
	 * included.
	 */
	public static StatusCache ofPaths(List roots, DriveApplicabilityResolver resolver, DriveApplicability driveApplicability) {
		return new StatusCache(filterRoots(roots, resolver, driveApplicability));
	}

	private static final Logger log = LoggerFactory.getLogger("talvatra.server.files");

	/**
	 * Held as passed; getRoots wraps it read-only.
	 */
	private final List roots;
	private final boolean isFile;
	private final boolean isDirectory;

	/**
	 * Maps File to ResourceFilter. It also holds empty states for files that could not be scanned,
	 * so they are not scanned again.
	 */
	private final Map fileStates = new HashMap();
	/**
	 * Maps File to repository URL. A null value counts as a miss in getEntry, which calls
	 * scanDirectory again; for an already scanned directory that only logs a warning.
	 */
	private final Map fileEntries = new HashMap();
	private final Map ignoredFlags = new HashMap();
	/**
	 * Directories already scanned without error. A later request for an unknown file in one of
	 * them logs a warning instead of rescanning.
	 */
	private final Set scannedDirs = new HashSet();
	/**
	 * Ignore rules shared by every scan and every ignored check; clearCache resets them.
	 */
	private final IgnoreRules statusContext;

	private StatusCache(List roots) {
		this.roots = roots;
		boolean[] temp = detectRootTypes(this.roots);
		isFile = temp[0];
		isDirectory = temp[1];
		statusContext = IgnoreRules.create();
	}

	/**
	 * Null unless there is exactly one root.
	 */
	public File getSingleRoot() {
		if (roots.size() == 1)
			return (File) roots.get(0);
		else
			return null;
	}

	public boolean isFileRoot() {
		return this.isFile;
	}

	public boolean isDirectoryRoot() {
		return this.isDirectory;
	}

	public List getRoots() {
		return Collections.unmodifiableList(this.roots);
	}

	/**
	 * Never returns null. After a miss it scans, and if the file is still unknown or the scan
	 * throws, it caches and returns an all-empty ResourceFilter.
	 */
	public ResourceFilter getFileState(File file) {
		ResourceFilter fileState = (ResourceFilter)fileStates.get(file);
		if (fileState != null)
			return fileState;

		try {
			scanDirectory(file);
			fileState = (ResourceFilter)fileStates.get(file);
			if (fileState == null) {
				log.warn("File state for '" + file + "' couldn't be determined even after fresh scan.");
				fileState = new ResourceFilter(null, null, false, null, false, false);
				fileStates.put(file, fileState);
			}
			return fileState;
		}
		catch (SVNException e) {
			// Being outside a working copy is expected and is not logged; other errors are logged.
			if (e.getErrorMessage().getErrorCode() != SVNErrorCode.WC_NOT_WORKING_COPY)
				log.error(e.getMessage(), e);
			fileState = new ResourceFilter(null, null, false, null, false, false);
			fileStates.put(file, fileState);
			return fileState;
		}
	}

	/**
	 * Answers from ignoredFlags. On a miss it asks StatusScanner.isIgnored with the shared ignore
	 * rules and caches the answer.
	 */
	public boolean isNeedsLock(File file) {
		Boolean needed = (Boolean)ignoredFlags.get(file);
		if (needed != null)
			return needed;
		else
			needed = StatusScanner.isIgnored(file, statusContext);
		ignoredFlags.put(file, needed);
		return needed;
	}

	/**
	 * Resolves each root through the locator and collects PathNodes from them into a new mutable
	 * list.
	 */
	public List getPathNodes(WorkingCopyLocator wcLocator) {
		return new ArrayList(PathNode.collect(locateRoots(wcLocator)));
	}

	/**
	 * The entry paths of getPathNodes, for the operations that work on entries.
	 */
	public List getEntries(WorkingCopyLocator wcLocator) {
		List result = new ArrayList();
		for (Iterator it = getPathNodes(wcLocator).iterator(); it.hasNext();) {
			result.add(((PathNode) it.next()).getEntry());
		}
		return result;
	}

	/**
	 * Returns one resolved entry per root, in root order. The second argument to resolve is always
	 * null here.
	 */
	public List locateRoots(WorkingCopyLocator wcLocator) {
		List result = new ArrayList();
		for (Iterator it = roots.iterator(); it.hasNext();) {
			File file = (File) it.next();
			result.add(wcLocator.resolve(file, null));
		}
		return result;
	}

	/**
	 * Can return null for a file with no URL, for a file that cannot be placed, or when the scan
	 * throws. Failures are not cached here, so a later call tries again.
	 */
	public RepositoryUrl getEntry(File file) {
		RepositoryUrl entry = (RepositoryUrl)fileEntries.get(file);
		if (entry != null)
			return entry;

		try {
			scanDirectory(file);
			entry = (RepositoryUrl)fileEntries.get(file);
			return entry;
		}
		catch (SVNException e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * After this, a miss may scan any directory again.
	 */
	public void clearCache() {
		fileStates.clear();
		fileEntries.clear();
		ignoredFlags.clear();
		scannedDirs.clear();
		statusContext.reset();
	}

	/**
	 * Scans a directory itself, or a file through its parent, at children depth, starting from the
	 * working-copy root found for that directory. Results reach recordStatus through
	 * ScanStatusHandler.
	 */
	private void scanDirectory(final File file) throws SVNException {
		File scanDir = file.isDirectory() ? file : file.getParentFile();
		// A relative name such as "a.txt" that is not a directory has no parent File. It gets an
		// empty state and a null URL, so later lookups hit the cache.
		if (scanDir == null) {
			log.info("Could not determine parent directory for " + file);
			fileStates.put(file, new ResourceFilter(null, null, false, null, false, false));
			fileEntries.put(file, null);
			return;
		}
		if (scannedDirs.contains(scanDir)) {
			log.warn("Directory '" + scanDir + "' has already been scanned, still '" + file + "' is not known.");
			return;
		}

		// The target is given relative to the working-copy root; for root /wc and directory
		// /wc/src it is src.
		File root = StatusScanner.findRoot(scanDir, statusContext, true);
		ModelPath scanBase = FileNameFormatter.relativize(root, scanDir);

		StatusScanner scanner = StatusScanner.create(root, ScanBatch.of(new ScanTarget(scanBase, DepthSetting.CHILDREN)), ScanOptions.create(statusContext), statusContext);

		// Conflict tracking is optional. When it is disabled, the handler gets no tracker and the
		// loop below is skipped.
		final ConflictTracker conflicts = ConflictTracker.isEnabled() ? new ConflictTracker() : null;

		final Map scannedFiles = new HashMap();
		ScanRoot scanRoot = new ScanRoot(root, root.getAbsolutePath());
		final ScanStatusHandler handler = new ScanStatusHandler(this, root, scanRoot, scannedFiles, conflicts);
		scanner.scan(ScanBatch.of(new ScanTarget(scanBase, DepthSetting.CHILDREN)), false, handler, null);
		// Marked only after a scan that did not throw, so a failing directory is tried again next
		// time.
		scannedDirs.add(scanDir);

		// Conflicted files replace the state that recordStatus gave them with a conflict-only
		// state and a null URL.
		if (conflicts != null) {
			for (Iterator it = conflicts.getConflictedFiles().iterator(); it.hasNext();) {
				EntryPath conflictedPath = (EntryPath)it.next();
				// Every conflicted entry path must have been seen by the handler in this same
				// scan.
				File conflicted = (File)Assert.notNull(scannedFiles.get(conflictedPath));
				fileStates.put(conflicted, new ResourceFilter(null, ConflictState.CONFLICTED, false, null, false, false));
				fileEntries.put(conflicted, null);
			}
		}
	}

	/**
	 * Rejects null. Builds one ResourceFilter per status: unversioned items carry only node flags,
	 * while versioned ones carry the needs-lock property, conflict state and mapped basic state.
	 * The lock and switched flags come from either kind. Any earlier state and URL for the file
	 * are replaced.
	 */
	void recordStatus(StatusItem status) {
		if (status == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		File file = status.getFile();

		FileState basicState = null;
		boolean needsLock = false;
		ConflictState conflictState = null;
		NodeFlags nodeFlags = null;

		if (status instanceof UnversionedItem) {
			nodeFlags = NodeFlags.of((UnversionedItem)status);
		}
		else {
			needsLock = hasNeedsLockProperty((VersionedItem)status);
			conflictState = ConflictState.of((VersionedItem)status);
			basicState = EntryStateMapper.map((VersionedItem)status, null);
		}

		RemoteStatus changeInfo = status.getRemoteStatus();

		// A file counts as locked only when the remote status reports a lock; with no remote
		// status it is false.
		boolean locked = changeInfo != null && changeInfo.getLock() != null;

		fileStates.put(file, new ResourceFilter(nodeFlags, conflictState, needsLock, basicState, locked, status.isSwitched()));

		fileEntries.put(file, status.getRepositoryUrl());
	}

	private boolean hasNeedsLockProperty(VersionedItem status) {
		PropertySet entryProps = status.getProperties();
		// Only the presence of svn:needs-lock counts, whatever its value.
		return entryProps != null && entryProps.get("svn:needs-lock") != null;
	}

	/**
	 * Each element must be a String. Paths whose drive applicability is not included are logged at
	 * debug level and dropped.
	 */
	private static List filterRoots(List roots, DriveApplicabilityResolver driveApplicabilityResolver, DriveApplicability driveApplicability) {
		List filteredRoots = new ArrayList();
		for (Iterator it = roots.iterator(); it.hasNext();) {
			String path = (String) it.next();
			DriveApplicability pathApplicability = driveApplicabilityResolver.resolve(path);
			if (!DriveApplicability.includes(pathApplicability, driveApplicability)) {
				log.debug("Ignoring " + path);
				continue;
			}

			final File file = new File(path);
			if (file.isFile() || file.getPath().endsWith(File.separator))
				filteredRoots.add(file);
			else
				filteredRoots.add(new File(path + File.separator));
		}
		return filteredRoots;
	}

	private static boolean[] detectRootTypes(List roots) {
		boolean isFile = false;
		boolean isDirectory = false;
		for (Iterator it = roots.iterator(); it.hasNext();) {
			File file = (File) it.next();
			// Roots that do not exist on disk are skipped.
			if (!file.exists()) continue;
			if (file.isFile())
				isFile = true;
			if (file.isDirectory())
				isDirectory = true;
		}
		if (isFile && isDirectory)
			return new boolean[] {false, false};
		else if (isDirectory) {
			return new boolean[] {true, false};
		}
		else
			return new boolean[] {false, true};
	}
}
