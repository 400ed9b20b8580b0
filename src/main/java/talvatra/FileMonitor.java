package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Polls the file system for changes and notifies all registered listeners.
 */
public final class FileMonitor
{
    private static final Logger log = LoggerFactory.getLogger("sc.file.monitor");
    private static final boolean monitorAvailable;
    private static final boolean filemonitorEnabled;
    private static final boolean filemonitorSuspended;

    /**
     * Directory to its listeners; a key exists only while the backend watches that directory.
     */
    private final MultiMap watchers = MultiMap.newSetBased();

    private final FileWatchBackend backend;

    /**
     * notifyLock lets one poll run at a time; changeLock is closed by synchronous polls to hold
     * the notifier thread.
     */
    private final Gate notifyLock;
    final Gate changeLock;

    static
    {
        boolean exists = false;
        if (!Platform.isJnaExcluded())
        {
            try
            {
                ClassLoader classLoader = FileMonitor.class.getClassLoader();
                if (classLoader == null)
                    classLoader = ClassLoader.getSystemClassLoader();
                // Only checks that the JNA library class loads; whether a backend is created does
                // not depend on it.
                if (classLoader != null && classLoader.loadClass("com.sun.jna.Library") != null)
                    exists = true;
            } catch (ClassNotFoundException e)
            {
                // OK
            }
        }
        if (!exists)
            log.warn("JNA not present.");
        monitorAvailable = exists;

        // Monitoring is on and not suspended unless these settings say otherwise.
        filemonitorEnabled = StringUtils.getBoolean("q.filemonitor.enabled", true);

        filemonitorSuspended = StringUtils.getBoolean("q.filemonitor.suspended", false);
    }

    public static boolean isMonitorAvailable()
    {
        return monitorAvailable;
    }

    public FileMonitor(File backupDir)
    {
        // Platforms other than Windows and Mac get no backend, so every addWatch returns false.
        if (!filemonitorEnabled)
        {
            backend = null;
            log.info("Filemonitor disabled.");
        }
        else if (Platform.isWindows())
        {
            // Suspended still creates the backend; fetchEvents then drops every event.
            if (filemonitorSuspended)
                log.info("Filemonitor suspended.");
            backend = WindowsFileWatcher.create();
        }
        else if (Platform.isMac())
        {
            if (filemonitorSuspended)
                log.info("Filemonitor suspended.");
            backend = MacFileWatcher.create(backupDir);
        }
        else
        {
            backend = null;
        }

        notifyLock = new Gate(true);
        changeLock = new Gate(true);

        if (backend != null)
        {
            Thread notifierThread = new NotifierThread(this, "File monitor listener notifier");
            // The notifier polls in an endless loop, so it runs at minimum priority.
            notifierThread.setPriority(Thread.MIN_PRIORITY);
            notifierThread.start();
        }
    }

    public boolean isActive()
    {
        return backend != null;
    }

    /**
     * Tells the file monitor that it should invoke the specified callback as soon as the file is changed.
     *
     * @param file file to be monitored
     * @param callback what to do when the file changes
     * @return true if file could have been added for monitoring, false otherwise
     */
    public synchronized boolean addWatch(File file, FileChangeListener callback)
    {
        // Relative paths are rejected even when monitoring is inactive.
        if (!FileUtil.isAbsolute(file))
            throw new ConsistencyException(file.getPath() + " must be absolute");

        if (backend == null)
        {
            return false;
        }

        // Watches the file's directory, or its nearest existing ancestor; several files can share
        // one directory watch.
        File dir = nearestExistingDir(file);
        if (dir == null)
            return false;

        Set set = watchers.get(dir);
        boolean firstWatch = set.isEmpty();
        if (log.isDebugEnabled())
            log.debug("Scheduling watch on " + dir + " (watchers=" + (set.size() + 1) + ")");

        if (firstWatch)
        {
            log.debug("Starting to watch " + dir);
            // Only the first listener starts the backend watch; on failure nothing is recorded.
            if (!backend.startWatching(dir))
            {
                log.debug("Can't watch " + dir);
                return false;
            }
        }
        // Set-based, so the same callback added twice for one directory is kept once.
        watchers.put(dir, callback);
        return true;
    }

    /**
     * Tells the monitor that it should no longer notify the callback about events on the specified file.
     *
     * @param file     file that should not be watched anymore
     * @param callback which events should no longer be sent to us.
     */
    public synchronized void removeWatch(File file, FileChangeListener callback)
    {
        if (!FileUtil.isAbsolute(file))
            throw new ConsistencyException(file.getPath() + " must be absolute");

        if (backend == null)
            return;

        // Must resolve to the directory addWatch used; if a missing directory has been created
        // since, nothing is removed.
        File dir = nearestExistingDir(file);
        Set set = watchers.get(dir);
        if (!watchers.remove(dir, callback))
            return;

        if (log.isDebugEnabled())
            log.debug("Unscheduling watch on " + dir + " (watchers=" + set.size() + ")");

        // The backend watch stops only when the last listener for the directory is gone.
        if (watchers.get(dir).isEmpty())
        {
            log.debug("Stopping to watch " + dir);
            watchers.removeKey(dir);
            backend.stopWatching(dir);
        }
    }

    /**
     * Watches the working copy of a project root for the listener; false when it is no working
     * copy or cannot be watched.
     */
    public boolean watch(Node root, FileChangeListener listener)
    {
        File file = root.getRootFile();
        return file != null && addWatch(file.getAbsoluteFile(), listener);
    }

    /**
     * Stops watching the working copy of a project root for the listener.
     */
    public void unwatch(Node root, FileChangeListener listener)
    {
        File file = root.getRootFile();
        if (file != null)
            removeWatch(file.getAbsoluteFile(), listener);
    }

    public void pollAll()
    {
        // Fetches every pending event and holds the notifier thread meanwhile.
        poll(true, true);
    }

    public synchronized void removeAll(FileChangeListener handle)
    {
        // Iterates a copy because removeWatch changes the key set; removeWatch re-enters this
        // lock.
        HashSet folders = new HashSet(watchers.keys());
        for (Iterator iterator = folders.iterator(); iterator.hasNext(); )
        {
            File dir = (File) iterator.next();
            removeWatch(dir, handle);
        }
    }

    /**
     * Polls the list of changed files and invokes the callbacks again.
     *
     * @param infinite if true, all elements are fetched, not just a fixed number
     * @param sync block the notifier thread while polling.
     */
    void poll(boolean infinite, boolean sync)
    {
        if (backend == null)
            return;

        // changeLock closes first, so the notifier stops at its next awaitOpen before this poll
        // takes notifyLock.
        if (sync)
            changeLock.close();
        notifyLock.awaitAndClose();
        try
        {
            fetchEvents(infinite);
        } finally
        {
            notifyLock.open();
            if (sync)
                changeLock.open();
        }
    }

    private void fetchEvents(boolean infinite)
    {
        Collection changedFiles = null;
        try
        {
            // Background polls take at most 100 events per round; null means no limit.
            changedFiles = backend.pollChanges(infinite ? null : new Integer(100));
        } catch (IOException e)
        {
            log.error(e.getMessage());
            return;
        }
        // A failed poll returned above; an empty batch ends here.
        if (changedFiles.isEmpty())
            return;

        if (filemonitorSuspended)
        {
            if (log.isDebugEnabled())
                log.info("Ignoring events " + changedFiles);
            return;
        }

        for (Iterator iter = changedFiles.iterator(); iter.hasNext();)
        {
            FileChangeEvent event = (FileChangeEvent) iter.next();
            dispatch(event);
        }
    }

    private void dispatch(FileChangeEvent event)
    {
        File file = event.getFile();

        if (!FileUtil.isAbsolute(file))
            throw new ConsistencyException(file.getPath() + " must be absolute");

        log.debug("file change event for " + file);

        List pathes;
        // Listeners run outside the lock on copies, so they may add or remove watches.
        synchronized (this)
        {
            pathes = new ArrayList (watchers.keys());
        }

        Iterator iter = pathes.iterator();
        while (iter.hasNext())
        {
            File dir = (File) iter.next();

            // Prefix test on whole path segments, so a nested file matches every watched
            // ancestor, and one event can reach several directories' listeners.
            String dirPath = dir.getPath();
            if (file.getPath().equals(dirPath) || file.getPath().startsWith(
                dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator))
            {
                List callbacks;
                synchronized (this)
                {
                    callbacks = new ArrayList (watchers.get(dir));
                }

                Iterator iterator = callbacks.iterator();
                while (iterator.hasNext())
                {
                    FileChangeListener callback = (FileChangeListener) iterator.next();
                    callback.fileChanged(event);
                }
            }
        }
    }

    private static File nearestExistingDir(File file)
    {
        // Returns null only when no ancestor exists.
        File dir = file.isDirectory() ? file : file.getParentFile();
        while (dir != null && !dir.exists())
            dir = dir.getParentFile();
        return dir;
    }
}
