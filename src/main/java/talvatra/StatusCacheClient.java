/*
 * Client for a status cache reached over a socket. Each public operation first ensures a
 * connection and then delegates to a CacheConnection; on an I/O failure most operations log the
 * error and disconnect, so a later call reconnects. Connection attempts are throttled to one per
 * second through lastAttemptMillis, which is set after each attempt and each disconnect.
 * queueStatus buffers status events in pendingStatuses and flushes them in one batch when the
 * repository root changes, and storeStatuses flushes them too; invalidateStatuses discards them.
 * toStatusPair maps node states to content and versioning status for StatusCacheCallback.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

import com.miratra.svn.status.ContentStatus;
import com.miratra.svn.status.StatusVisitor;
import com.miratra.svn.status.VersioningStatus;

public class StatusCacheClient {
    static final Logger LOGGER = LoggerFactory.getLogger("talvatra.statescache");
    /**
     * Buffered StatusEvent objects; a batch is flushed before an event with a different repository
     * root URL is appended, as long as the store succeeds.
     */
    private final List pendingStatuses = new ArrayList();
    /**
     * Shared error timestamp, so that a cache error is shown only if it is newer than the last one
     * reported.
     */
    private final ErrorTimestamp errorTimer;
    private final ParentWindow errorContext;
    private Socket socket;
    private CacheConnection cacheConnection;
    /**
     * Time of the last connection attempt or disconnect; connect refuses to try again within 1000
     * ms of it.
     */
    private long lastAttemptMillis;

    public StatusCacheClient(ErrorTimestamp errorTimer, ParentWindow errorContext) {
        this.errorTimer = errorTimer;
        this.errorContext = errorContext;
    }

    /**
     * Returns null, not an empty list, when no connection can be made; an IOException from the
     * connection propagates without a disconnect.
     */
    public List fetchPendingStatuses() throws IOException {
        return !this.ensureConnected() ? null : this.cacheConnection.getPendingStatuses();
    }

    /**
     * Without a connection this returns silently and the handler receives nothing. The callback
     * relativizes paths against root, while the request itself names root joined with the relative
     * path.
     */
    public void fetchStatuses(StatusVisitor handler, File root, ModelPath path, boolean recursive) throws SVNException {
        if (!this.ensureConnected()) {
            return;
        }

        try {
            int[] counter = new int[]{0};
            // The callback increments counter[0] once per event it handles, and the log line below
            // reports that count.
            this.cacheConnection.fetch(new File(root, path.getRelativePath()), recursive, false, true, new Integer(10), new StatusCacheCallback(this, root, handler, counter));
            LOGGER.info("" + counter[0] + " stati fetched from cache.");
        } catch (IOException e) {
            LOGGER.warn(e.getMessage());
            this.disconnect();
        }

    }

    public boolean syncCache() {
        if (!this.ensureConnected()) {
            return false;
        }

        try {
            this.cacheConnection.sync();
            return true;
        } catch (IOException e) {
            LOGGER.warn(e.getMessage());
            this.disconnect();
            return false;
        }
    }

    /**
     * The buffer is cleared before the invalidate request, so buffered events are lost even if the
     * request fails.
     */
    public boolean invalidateStatuses(File file, boolean recursive) {
        if (!this.ensureConnected()) {
            return false;
        }

        this.pendingStatuses.clear();

        try {
            this.cacheConnection.invalidate(file, recursive);
            return true;
        } catch (IOException e) {
            LOGGER.warn(e.getMessage());
            this.disconnect();
            return false;
        }
    }

    public void queueStatus(StatusEvent statusEvent) {
        if (!this.ensureConnected()) {
            return;
        }

        // Example: the buffer holds events from repository A and an event from B arrives; A's
        // events are stored, the buffer is cleared and B's event becomes the first. If the store
        // fails, the connection drops but the buffer is kept and the new event is still appended.
        if (this.pendingStatuses.size() > 0 && !((StatusEvent) this.pendingStatuses.get(0)).getEntry().getRepository().getRootUrl().equals(statusEvent.getEntry().getRepository().getRootUrl())) {
            try {
                this.cacheConnection.storeAll(this.pendingStatuses);
                this.pendingStatuses.clear();
            } catch (IOException e) {
                LOGGER.warn(e.getMessage());
                this.disconnect();
            }
        }

        this.pendingStatuses.add(statusEvent);
    }

    /**
     * The buffer is flushed first and then the store request is sent for the file; the buffer is
     * cleared only after storeAll succeeds.
     */
    public void storeStatuses(File file, boolean recursive) {
        if (!this.ensureConnected()) {
            return;
        }

        try {
            this.cacheConnection.storeAll(this.pendingStatuses);
            this.pendingStatuses.clear();
            this.cacheConnection.store(file, recursive);
        } catch (IOException e) {
            LOGGER.warn(e.getMessage());
            this.disconnect();
        }

    }

    public void compactCache() {
        if (!this.ensureConnected()) {
            return;
        }

        try {
            this.cacheConnection.compact();
        } catch (IOException e) {
            LOGGER.warn(e.getMessage());
            this.disconnect();
        }
    }

    public void refreshStatuses(File file, boolean recursive) {
        if (!this.ensureConnected()) {
            return;
        }

        try {
            this.cacheConnection.refresh(file, recursive, true, false);
        } catch (IOException e) {
            LOGGER.warn(e.getMessage());
            this.disconnect();
        }
    }

    /**
     * Unlike the other operations, an IOException here propagates and the connection is kept.
     */
    public boolean loadStatuses(Collection files, boolean recursive) throws IOException {
        if (!this.ensureConnected()) {
            return false;
        }

        this.cacheConnection.load(files, recursive);
        return true;
    }

    /**
     * Uses a 1000 ms socket read timeout, against 10000 ms for ensureConnected; both are subject
     * to the same throttle.
     */
    public boolean tryConnect() {
        return this.connect(1000);
    }

    private boolean ensureConnected() {
        return this.connect(10000);
    }

    /**
     * timeoutMillis is the socket read timeout, not a connect timeout; it is reapplied on every
     * call, so the most recent caller decides it.
     */
    private boolean connect(int timeoutMillis) {
        // An open socket is reused; if setting the timeout fails, that is only logged and the
        // method still reports that it is connected.
        if (this.socket != null) {
            try {
                this.socket.setSoTimeout(timeoutMillis);
            } catch (IOException e) {
                LOGGER.info(e.getMessage());
            }
            return true;
        }
        long now = System.currentTimeMillis();
        // Example: with the last attempt at 5000, a call at 5800 returns false without trying, and
        // a call at 6000 or later tries again.
        if (now < this.lastAttemptMillis + 1000L) {
            return false;
        }

        LOGGER.info("Trying to build connection.");
        try {
            // A null socket counts as a failed attempt; the finally block still records the
            // attempt time.
            this.socket = CacheSocketConnector.open(null);
            if (this.socket == null) {
                return false;
            }

            this.socket.setSoTimeout(timeoutMillis);
            this.cacheConnection = new CacheConnection(this.socket);
            return true;
        } catch (StatusCacheException e) {
            long errorTime = e.getTimestamp();
            // A dialog appears only for an error newer than the recorded one, so repeated failures
            // with the same timestamp are shown once.
            if (errorTime > this.errorTimer.getLastErrorTime()) {
                this.errorTimer.setLastErrorTime(errorTime);
                Dialogs.showError("Status Cache Error", e.getMessage(), e.getDetails(), false, this.errorContext);
            }
        } catch (IOException e) {
            LOGGER.info(e.getMessage());
            // Both fields are cleared so that the next call starts a fresh attempt instead of
            // reusing a half-built connection.
            this.socket = null;
            this.cacheConnection = null;
        } finally {
            this.lastAttemptMillis = now;
        }
        return false;
    }

    /**
     * Closes the connection and then the socket, nulling each one. If closing fails, both are
     * nulled anyway, and the timestamp makes the next reconnect wait at least one second.
     */
    private void disconnect() {
        try {
            if (this.cacheConnection != null) {
                this.cacheConnection.close();
                this.cacheConnection = null;
            }

            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
            this.cacheConnection = null;
            this.socket = null;
        } finally {
            this.lastAttemptMillis = System.currentTimeMillis();
        }

    }

    @NotNull
    static StatusPair toStatusPair(NodeState nodeState, boolean remote) {
        if (nodeState == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (nodeState == NodeState.NONE) {
            return new StatusPair(ContentStatus.NORMAL, VersioningStatus.VERSIONED);
        } else if (nodeState == NodeState.MODIFIED) {
            if (remote) {
                return new StatusPair(ContentStatus.REMOTE_MODIFIED, VersioningStatus.VERSIONED);
            } else {
                return new StatusPair(ContentStatus.MODIFIED, VersioningStatus.VERSIONED);
            }
        } else if (nodeState == NodeState.ADDED) {
            return new StatusPair(ContentStatus.ADDED, VersioningStatus.VERSIONED);
        } else if (nodeState == NodeState.DELETED) {
            return new StatusPair(ContentStatus.REMOVED, VersioningStatus.VERSIONED);
        } else if (nodeState == NodeState.UNVERSIONED) {
            return new StatusPair(null, VersioningStatus.UNVERSIONED);
        } else if (nodeState == NodeState.CONFLICTED) {
            return new StatusPair(ContentStatus.CONFLICTED, VersioningStatus.VERSIONED);
        } else if (nodeState == NodeState.EXTERNAL) {
            return new StatusPair(ContentStatus.NORMAL, VersioningStatus.EXTERNAL);
        } else if (nodeState == NodeState.LOCKED) {
            return new StatusPair(ContentStatus.NORMAL, VersioningStatus.VERSIONED);
        } else if (nodeState == NodeState.PROPS_MODIFIED) {
            return new StatusPair(ContentStatus.NORMAL, VersioningStatus.VERSIONED);
        } else if (nodeState == NodeState.COPIED) {
            return new StatusPair(ContentStatus.COPIED, VersioningStatus.VERSIONED);
        } else if (nodeState == NodeState.UNSCANNED) {
            return new StatusPair(ContentStatus.UNSCANNED, VersioningStatus.VERSIONED);
        } else if (nodeState == NodeState.UNKNOWN) {
            return new StatusPair(null, VersioningStatus.VERSIONED);
        } else {
            throw new ConsistencyException();
        }
    }
}
