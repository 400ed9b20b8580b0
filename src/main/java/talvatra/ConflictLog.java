package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * The merge results recorded for one node of a working copy while the program runs, oldest first.
 */
final class ConflictLog {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.merge");
    /** Working-copy root -> node file -> log. */
    private static final Map<File, Map<File, ConflictLog>> LOGS = new HashMap<File, Map<File, ConflictLog>>();

    private final NodeInfo node;
    private final List<ConflictRecord> records = new ArrayList<ConflictRecord>();

    private ConflictLog(NodeInfo node) {
        this.node = node;
    }

    /**
     * The node's log in the working copy; with create set a missing log is created, otherwise
     * null is returned for it.
     */
    static synchronized ConflictLog forNode(WorkingCopy workingCopy, NodeInfo node, boolean create) {
        File root = workingCopy.getRoot().getAbsoluteFile();
        Map<File, ConflictLog> logs = LOGS.get(root);
        if (logs == null) {
            if (!create) {
                return null;
            }
            logs = new HashMap<File, ConflictLog>();
            LOGS.put(root, logs);
        }
        File key = node.getFile().getAbsoluteFile();
        ConflictLog log = logs.get(key);
        if (log == null && create) {
            log = new ConflictLog(node);
            logs.put(key, log);
        }
        return log;
    }

    synchronized void addRecord(ConflictRecord record) {
        records.add(record);
    }

    synchronized List<ConflictRecord> getRecords() {
        return Collections.unmodifiableList(new ArrayList<ConflictRecord>(records));
    }

    NodeInfo getNode() {
        return node;
    }

    /** The node the merged changes come from: for a working-copy merge the node itself. */
    NodeInfo getSourceNode() {
        return node;
    }

    String getDescription() {
        return node.getPath();
    }

    /** The files of the node's last text merge; null when none was recorded. */
    synchronized ConflictFiles getBaseFiles() {
        for (int i = records.size() - 1; i >= 0; i--) {
            ConflictFiles files = records.get(i).getFiles();
            if (files != null) {
                return files;
            }
        }
        return null;
    }

    /**
     * The node's working revision, -1 when the working copy does not tell it.
     */
    long getRevision() {
        SvnOperationFactory factory = new SvnOperationFactory();
        try {
            SvnGetInfo getInfo = factory.createGetInfo();
            getInfo.setSingleTarget(SvnTarget.fromFile(node.getFile()));
            getInfo.setDepth(SVNDepth.EMPTY);
            getInfo.setRevision(SVNRevision.WORKING);
            SvnInfo info = getInfo.run();
            return info != null ? info.getRevision() : -1;
        } catch (SVNException e) {
            LOG.debug("No working revision for " + node.getFile(), e);
            return -1;
        } finally {
            factory.dispose();
        }
    }
}
