/*
 * Wraps another FileWatchBackend so that a file is handed to the delegate under its canonical
 * path, and each change event from the delegate is turned into one event per registered path that
 * resolves there. startWatching records the file-to-canonical and canonical-to-files mappings,
 * stopWatching removes them, and pollChanges reads both maps to translate events. The two HashMaps
 * are shared by all three methods without synchronization.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Watches each canonical path only once and maps its change events back to all files registered for it.
 */
public final class CanonicalFileMap implements FileWatchBackend
{
    private final Map fileToCanonical;
    private final Map canonicalToFiles;

    private final FileWatchBackend delegate;

    public CanonicalFileMap(@NotNull FileWatchBackend delegate)
    {
        fileToCanonical = new HashMap();
        canonicalToFiles = new HashMap();
        this.delegate = delegate;
    }

    public boolean startWatching(@NotNull File file)
    {
        // Precondition: a file can be registered only once until stopWatching removes it.
        Assert.isTrue(!fileToCanonical.containsKey(file));

        try
        {
            File canonicalFile = file.getCanonicalFile();
            fileToCanonical.put(file, canonicalFile);

            Set files = (Set) canonicalToFiles.get(canonicalFile);
            if (files == null)
            {
                files = new HashSet();
                canonicalToFiles.put(canonicalFile, files);
            }
            files.add(file);

            // If getCanonicalFile throws, nothing is recorded and the original path goes to the
            // delegate; its events then pass through unchanged unless an ancestor is mapped.
            file = canonicalFile;
        } catch (IOException e)
        {
            // ignore
        }

        return delegate.startWatching(file);
    }

    public void stopWatching(File file)
    {
        File canonicalFile = (File) fileToCanonical.remove(file);
        if (canonicalFile != null)
        {
            Set files = (Set) canonicalToFiles.get(canonicalFile);
            Assert.notNull(files);

            files.remove(file);
            // Dropping the empty set keeps pollChanges from matching a canonical path that has no
            // files left.
            if (files.isEmpty())
                canonicalToFiles.remove(canonicalFile);

            // An unmapped file, or one whose canonicalization failed, is stopped on the delegate
            // under its own path.
            file = canonicalFile;
        }

        delegate.stopWatching(file);
    }

    @NotNull
    public Collection pollChanges(Integer maximum) throws IOException
    {
        List result = new ArrayList();

        Iterator changedFiles = delegate.pollChanges(maximum).iterator();
        while (changedFiles.hasNext())
        {
            FileChangeEvent event = (FileChangeEvent) changedFiles.next();
            File file = event.getFile();

            File canonicalFile = file;
            Set fileSet = null;
            // Walks up from the event path to the nearest registered canonical path, itself
            // included; e.g. /real/dir/a.txt stops at /real/dir.
            while (canonicalFile != null)
            {
                fileSet = (Set) canonicalToFiles.get(canonicalFile);
                if (fileSet != null)
                    break;

                canonicalFile = canonicalFile.getParentFile();
            }

            // No registered ancestor was found, so the event passes through as is.
            if (canonicalFile == null)
            {
                Assert.isTrue (fileSet == null);
                result.add(event);
                continue;
            }
            else
            {
                Assert.notNull (fileSet);
            }

            String eventPath = file.getAbsolutePath();
            String filePath = canonicalFile.getAbsolutePath();

            Assert.isTrue (eventPath.length() >= filePath.length());

            // The remainder keeps its leading separator, e.g. /real/dir/a.txt minus /real/dir
            // gives /a.txt, which new File joins onto each alias as /link/dir/a.txt.
            String path = eventPath.substring(filePath.length());

            Iterator fileIter = fileSet.iterator();
            while (fileIter.hasNext())
            {
                File fileInMap = (File) fileIter.next();
                result.add(new FileChangeEvent(new File(fileInMap, path), event.getType()));
            }
        }

        return result;
    }
}
