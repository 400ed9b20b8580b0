/*
 * Reads one entry's local status through a short-lived client manager built from the repository's
 * options, and turns it into an EntryStatus with its kind, property status, versioned properties,
 * local lock and conflict files. readStatus and getFileStatus only delegate to getStatus, so all
 * three give the same result. The manager is created per call and disposed in the finally block,
 * also on the early null returns.
 */
package com.miratra.svn.status;

import java.io.File;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNPropertyData;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;

import talvatra.Repository;

/**
 * Reads the local status of a single working-copy entry, without contacting the repository.
 */
public final class StatusReader {
    private StatusReader() {
    }

    /**
     * Null when the file is not in a working copy.
     */
    public static EntryStatus readStatus(File file, Repository repository) throws SVNException {
        return getStatus(file, repository);
    }

    public static EntryStatus getStatus(File file, Repository repository) throws SVNException {
        SVNClientManager manager = SVNClientManager.newInstance((ISVNOptions) repository.getOptions());
        try {
            SVNStatus status;
            try {
                // The false flag asks only for the local state, so no repository connection is
                // made.
                status = manager.getStatusClient().doStatus(file, false);
            } catch (SVNException e) {
                // A path outside any working copy, or one the working copy does not know, comes
                // back as null rather than as an error; every other failure propagates.
                if (e.getErrorMessage().getErrorCode() == SVNErrorCode.WC_NOT_WORKING_COPY
                    || e.getErrorMessage().getErrorCode() == SVNErrorCode.WC_PATH_NOT_FOUND) {
                    return null;
                }
                throw e;
            }
            if (status == null) {
                return null;
            }
            StatusKind kind = StatusKind.of(status.getNodeStatus());
            PropertySet properties = null;
            // Properties are read only for entries with a working version; unversioned, ignored
            // and missing entries keep null properties.
            if (kind != StatusKind.UNVERSIONED && kind != StatusKind.IGNORED && kind != StatusKind.MISSING) {
                final SVNProperties values = new SVNProperties();
                // Depth EMPTY with the WORKING revision limits the read to this entry's working
                // properties, and the null name asks for all of them, each handed to the
                // collector.
                manager.getWCClient().doGetProperty(file, null, SVNRevision.UNDEFINED, SVNRevision.WORKING,
                                                    SVNDepth.EMPTY, new PropertyCollector(values), null);
                properties = PropertySet.of(values);
            }
            ConflictFileInfo conflict = null;
            // A conflict record is made when any one of the four conflict files is present; with
            // none of them, conflict stays null.
            if (status.getConflictOldFile() != null || status.getConflictNewFile() != null
                || status.getConflictWrkFile() != null || status.getPropRejectFile() != null) {
                conflict = new ConflictFileInfo(status.getConflictOldFile(), status.getConflictNewFile(),
                                                status.getConflictWrkFile(), status.getPropRejectFile());
            }
            // The node status is used twice, mapped to a StatusType and kept as a StatusKind,
            // while the property status gets its own StatusKind.
            return new EntryStatus(file, typeOf(kind), kind, StatusKind.of(status.getPropertiesStatus()), properties,
                                   status.getLocalLock(), conflict);
        } finally {
            manager.dispose();
        }
    }

    public static EntryStatus getFileStatus(File file, Repository repository) throws SVNException {
        return getStatus(file, repository);
    }

    /**
     * Collects the properties reported for the entry.
     */
    private static final class PropertyCollector implements ISVNPropertyHandler {
        private final SVNProperties values;

        PropertyCollector(SVNProperties values) {
            this.values = values;
        }

        /**
         * All three callbacks store by property name, so a later value for the same name replaces
         * an earlier one whatever form the target came in.
         */
        public void handleProperty(File path, SVNPropertyData property) {
            values.put(property.getName(), property.getValue());
        }

        public void handleProperty(SVNURL url, SVNPropertyData property) {
            values.put(property.getName(), property.getValue());
        }

        public void handleProperty(long revision, SVNPropertyData property) {
            values.put(property.getName(), property.getValue());
        }
    }

    /**
     * Kinds without a counterpart here, namely UNVERSIONED, IGNORED, EXTERNAL and OTHER, become
     * NONE.
     */
    private static StatusType typeOf(StatusKind kind) {
        switch (kind) {
            case NORMAL: return StatusType.NORMAL;
            case ADDED: return StatusType.ADDED;
            case DELETED: return StatusType.DELETED;
            case REPLACED: return StatusType.REPLACED;
            case MODIFIED: return StatusType.MODIFIED;
            case CONFLICTED: return StatusType.CONFLICTED;
            case MISSING: return StatusType.MISSING;
            case OBSTRUCTED: return StatusType.OBSTRUCTED;
            default: return StatusType.NONE;
        }
    }
}
