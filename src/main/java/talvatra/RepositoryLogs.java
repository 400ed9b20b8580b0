/*
 * Keeps each repository's log in memory, keyed by repository root, and mirrors each log into a
 * binary file named after the repository UUID in the settings directory's logcache folder.
 * caches() reads the folder lazily on first use. cacheFor() registers an empty entry for an
 * unknown repository. updateCache() fetches the revisions after the newest cached one and rewrites
 * that repository's whole file. The root-to-cache map and the rejected list are guarded by this
 * object's monitor; each Cached's revision map is guarded by that Cached object. Repositories
 * whose log could not be read stay listed as rejected until removeRejected takes them out.
 */
package talvatra;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.tmatesoft.svn.core.ISVNLogEntryHandler;
import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * The log cache of the program: the revisions (author, date, message, changed paths) of each
 * repository a log was read from, one file per repository in the settings directory's logcache
 * folder, brought up to the repository's latest revision whenever a log updates the cache.
 */
final class RepositoryLogs implements LogCache2 {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.logcache");

    /**
     * Holds each failing URL once, in order of first failure.
     */
    private final List rejectedUrls = new ArrayList();
    /**
     * Repository root SVNURL -> Cached; null until the folder was read.
     */
    private Map caches;

    /**
     * True when some cached root is an ancestor of the URL by isAncestorOf, so URLs inside a
     * cached repository match.
     */
    public synchronized boolean containsUrl(SVNURL url) {
        return find(url) != null;
    }

    /**
     * With a repository, the repository of the URL is taken into the cache (empty until it is
     * updated); without one the cache is used as it is.
     */
    public CachedLogAccess fetchRevisions(RepositoryUrl url, RepositoryUrl rootUrl, Repository repository, ParentWindow parent,
                                          boolean interactive, boolean includeMerged, boolean stopOnCopy) {
        // A failure to register the repository is only logged, so the caller still gets access to
        // whatever is already cached.
        if (repository != null) {
            try {
                cacheFor(url, repository);
            } catch (SVNException e) {
                LOG.warn("The log cache does not take " + url + ": " + e.getMessage());
            }
        }
        return new CachedLogAccess(this);
    }

    /**
     * Reads the revisions after the newest cached one (from fromRevision on when it is 0 or more,
     * dropping the cached ones from there) up to the latest revision of the URL's repository.
     */
    public void updateCache(RepositoryUrl url, long fromRevision, Repository repository, CancelMonitor cancel) throws IOException {
        try {
            final Cached cached = cacheFor(url, repository);
            // Example: with revisions 1 to 500 cached and fromRevision 400, tailMap(400) drops 400
            // to 500, so start becomes 400 and those revisions are read again; a negative value
            // keeps everything.
            if (fromRevision >= 0) {
                synchronized (cached) {
                    cached.entries.tailMap(Long.valueOf(fromRevision)).clear();
                }
            }
            // The session opens at the repository root, so the log of path "" covers the whole
            // repository.
            SVNRepository session = repository.openRepository(RepositoryUrl.of(cached.root), true);
            long latest = session.getLatestRevision();
            // An empty cache reports -1, so its first update reads from revision 0.
            long start = cached.getLatestRevision() + 1;
            // When the latest revision is already cached, nothing is read and the file is not
            // rewritten.
            if (start <= latest) {
                // Entries gather in a local map and join the cache only after the whole log call
                // returns, so an exception while reading leaves the cache unchanged.
                final Map read = new TreeMap();
                // Changed paths are requested; a limit of 0 reads every revision in the range.
                session.log(new String[] {""}, start, latest, true, false, 0, false, null, new ISVNLogEntryHandler() {
                    public void handleLogEntry(SVNLogEntry entry) throws SVNException {
                        CancellationChecker.checkCancelled(cancel);
                        read.put(Long.valueOf(entry.getRevision()), entry);
                    }
                });
                // Merging and saving under the same lock makes the written file match the merged
                // map.
                synchronized (cached) {
                    cached.entries.putAll(read);
                    save(cached);
                }
            }
        } catch (SVNCancelException e) {
            // Cancellation becomes an IOException without marking the URL rejected; this catch
            // must precede the SVNException catch because SVNCancelException is a subclass of it.
            throw new IOException(e.getMessage(), e);
        } catch (SVNException e) {
            // A repository whose log cannot be read as a whole (no access to its root) is not
            // cached; the cache manager lists it as rejected.
            synchronized (this) {
                if (!rejectedUrls.contains(url)) {
                    rejectedUrls.add(url);
                }
            }
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * Returns copies, so callers can iterate while the cache changes.
     */
    public synchronized Collection getAllEntries() {
        return new ArrayList(caches().values());
    }

    public synchronized Collection getRejectedURLs() {
        return new ArrayList(rejectedUrls);
    }

    public synchronized void removeRejected(RepositoryUrl url) {
        rejectedUrls.remove(url);
    }

    /**
     * The in-memory entry goes first; a missing file is no error, but a file that cannot be
     * deleted throws after the entry is already gone.
     */
    public synchronized void removeEntry(LogCache entry, ProgressLogger logger) throws IOException {
        Cached cached = (Cached) entry;
        logger.setStatus(RepositoryUrl.of(cached.root).getDisplayName());
        caches().remove(cached.root);
        File file = fileOf(cached);
        if (file.exists() && !file.delete()) {
            throw new IOException("Could not delete " + file + ".");
        }
    }

    private Cached find(SVNURL url) {
        for (Iterator it = caches().values().iterator(); it.hasNext(); ) {
            Cached cached = (Cached) it.next();
            // Returns the first match in the map's insertion order.
            if (RepositoryUrl.of(cached.root).isAncestorOf(RepositoryUrl.of(url))) {
                return cached;
            }
        }
        return null;
    }

    /**
     * A session opens only for an unknown repository; root and UUID are fetched from the server,
     * and the new entry has no revisions and no file until its first save.
     */
    private synchronized Cached cacheFor(RepositoryUrl url, Repository repository) throws SVNException {
        Cached cached = find(url.toSvnUrl());
        if (cached == null) {
            SVNRepository session = repository.openRepository(url, true);
            cached = new Cached(session.getRepositoryRoot(true), session.getRepositoryUUID(true));
            caches().put(cached.root, cached);
        }
        return cached;
    }

    private static File directory() {
        return new File(Installation.getSettingsDirectory("talvatra", "TalvaTra"), "logcache");
    }

    private File fileOf(Cached cached) {
        return new File(directory(), cached.uuid + ".log");
    }

    /**
     * The cached repositories, read from the logcache folder at the first use.
     */
    private Map caches() {
        if (caches == null) {
            caches = new LinkedHashMap();
            // listFiles returns null while the folder does not exist, which the loop condition
            // allows for; every file in the folder is tried, whatever its name.
            File[] files = directory().listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                try {
                    Cached cached = load(files[i]);
                    caches.put(cached.root, cached);
                } catch (IOException | SVNException e) {
                    // An unreadable file is skipped but left on disk.
                    LOG.warn("Skipping the unreadable log cache " + files[i] + ": " + e.getMessage());
                }
            }
        }
        return caches;
    }

    /**
     * Reads the layout that save writes: root URL and UUID, the revision count, then per revision
     * its number, author, time, message and changed paths, each with path, type, copy path, copy
     * revision and node kind.
     */
    private static Cached load(File file) throws IOException, SVNException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            Cached cached = new Cached(SVNURL.parseURIEncoded(in.readUTF()), in.readUTF());
            for (int count = in.readInt(); count > 0; count--) {
                long revision = in.readLong();
                String author = readString(in);
                long time = in.readLong();
                String message = readString(in);
                Map paths = new LinkedHashMap();
                for (int pathCount = in.readInt(); pathCount > 0; pathCount--) {
                    String path = in.readUTF();
                    char type = in.readChar();
                    String copyPath = readString(in);
                    long copyRevision = in.readLong();
                    SVNNodeKind kind = SVNNodeKind.parseKind(in.readUTF());
                    paths.put(path, new SVNLogEntryPath(path, type, copyPath, copyRevision, kind));
                }
                cached.entries.put(Long.valueOf(revision),
                        new SVNLogEntry(paths, revision, author, time >= 0 ? new Date(time) : null, message));
            }
            return cached;
        } finally {
            in.close();
        }
    }

    private void save(Cached cached) throws IOException {
        File file = fileOf(cached);
        // Creates the logcache folder on the first save.
        file.getParentFile().mkdirs();
        // Each save overwrites the file with all cached revisions.
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        try {
            out.writeUTF(cached.root.toString());
            out.writeUTF(cached.uuid);
            out.writeInt(cached.entries.size());
            for (Iterator it = cached.entries.values().iterator(); it.hasNext(); ) {
                SVNLogEntry entry = (SVNLogEntry) it.next();
                out.writeLong(entry.getRevision());
                writeString(out, entry.getAuthor());
                // -1 marks a missing date, which load reads back as null.
                out.writeLong(entry.getDate() != null ? entry.getDate().getTime() : -1);
                writeString(out, entry.getMessage());
                // A revision without changed paths is stored with a path count of 0.
                Map paths = entry.getChangedPaths() != null ? entry.getChangedPaths() : Collections.emptyMap();
                out.writeInt(paths.size());
                for (Iterator p = paths.values().iterator(); p.hasNext(); ) {
                    SVNLogEntryPath path = (SVNLogEntryPath) p.next();
                    out.writeUTF(path.getPath());
                    out.writeChar(path.getType());
                    writeString(out, path.getCopyPath());
                    out.writeLong(path.getCopyRevision());
                    // Stored as the kind's text form, which parseKind reads back.
                    out.writeUTF(path.getKind().toString());
                }
            }
        } finally {
            out.close();
        }
    }

    /**
     * UTF-8 bytes after their count (-1 for null): messages may be longer than writeUTF allows.
     */
    private static void writeString(DataOutputStream out, String text) throws IOException {
        byte[] bytes = text != null ? text.getBytes(StandardCharsets.UTF_8) : null;
        out.writeInt(bytes != null ? bytes.length : -1);
        if (bytes != null) {
            out.write(bytes);
        }
    }

    /**
     * A negative count means null; for example, a count of 3 followed by three bytes yields the
     * string those UTF-8 bytes encode.
     */
    private static String readString(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * One cached repository: its root, UUID and revisions by number.
     */
    static final class Cached implements LogCache {
        /**
         * The key of this cache in the caches map and the location that update sessions open at.
         */
        final SVNURL root;
        final String uuid;
        /**
         * Maps revision number (Long) to SVNLogEntry in ascending order, so firstKey and lastKey
         * give the cached range; guarded by this object's monitor.
         */
        final TreeMap entries = new TreeMap();

        Cached(SVNURL root, String uuid) {
            this.root = root;
            this.uuid = uuid;
        }

        public Collection getUrls() {
            return Collections.singletonList(root);
        }

        /**
         * True when the revisions are cached from the first one on.
         */
        public synchronized boolean isFullyCached() {
            // Example: cached revisions 0 to 500 or 1 to 500 give true, 400 to 500 give false, and
            // an empty cache gives false.
            return !entries.isEmpty() && ((Long) entries.firstKey()).longValue() <= 1;
        }

        public synchronized long getLatestRevision() {
            return entries.isEmpty() ? -1 : ((Long) entries.lastKey()).longValue();
        }
    }
}
