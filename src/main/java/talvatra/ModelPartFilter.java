package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.internal.wc.SVNExternal;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

import com.miratra.svn.status.NodeStatus;

/**
 * The status of the top directory of one working copy of a local model (the project's own or an
 * external): where it is on disk and in the model, what it looked like on disk when probed and,
 * for a versioned directory, what it is in its repository. Its static tests tell which model
 * entries scans take up.
 */
public final class ModelPartFilter {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.model.local");

    private final File file;
    private final ModelPath rootPath;
    private final FileProbe probe;
    private final boolean versioned;
    private final NodeStatus status;
    private Set externals;

    ModelPartFilter(File file, RepositoryPath rootPath, FileProbe probe, boolean versioned, NodeStatus status) {
        this.file = file;
        this.rootPath = RepositoryPath.of(rootPath.getRelativePath());
        this.probe = probe;
        this.versioned = versioned;
        this.status = status;
    }

    /**
     * True for an entry a scan can ask Subversion about: one that is versioned.
     */
    static boolean matches(RepositoryContext2 node) {
        return node.getUrl() != null;
    }

    /**
     * True for the top directory of a working copy.
     */
    static boolean isRootNode(LogEntry3 entry) {
        return entry.isWorkingCopyRoot();
    }

    /**
     * True for a versioned directory that is checked out, whose remote state can be refreshed.
     */
    static boolean isRefreshable(LogEntry3 entry) {
        return entry.getUrl() != null && entry.isIncluded();
    }

    public File getFile() {
        return file;
    }

    /**
     * The path of the top directory in its model.
     */
    public ModelPath getRootPath() {
        return rootPath;
    }

    /**
     * The directory on disk as it was when the status was taken.
     */
    public FileProbe getProbe() {
        return probe;
    }

    public boolean isVersioned() {
        return versioned;
    }

    /**
     * Null for a directory that is not versioned.
     */
    public NodeStatus getStatus() {
        return status;
    }

    public RepositoryUrl getRepositoryUrl() {
        return status != null ? status.getUrl() : null;
    }

    /**
     * The directories the working copy's top directory defines externals at, relative to it; read
     * once from its svn:externals property.
     */
    public synchronized Set getExternals() {
        if (externals == null) {
            externals = readExternals();
        }
        return externals;
    }

    private Set readExternals() {
        if (!versioned) {
            return Collections.EMPTY_SET;
        }
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SVNProperties properties = factory.getWcContext().getActualProps(file);
            String definition = properties != null ? properties.getStringValue(SVNProperty.EXTERNALS) : null;
            if (definition == null) {
                return Collections.EMPTY_SET;
            }
            Set result = new LinkedHashSet();
            SVNExternal[] defined = SVNExternal.parseExternals(file, definition);
            for (int i = 0; i < defined.length; i++) {
                result.add(RepositoryPath.of(defined[i].getPath()));
            }
            return Collections.unmodifiableSet(result);
        } catch (SVNException e) {
            LOG.warn("Can't read the externals of " + file + ": " + e.getMessage());
            return Collections.EMPTY_SET;
        } finally {
            factory.dispose();
        }
    }

    public String toString() {
        return rootPath + " (" + file + (versioned ? ", versioned" : "") + ")";
    }
}
