package com.miratra.svn.status;

import talvatra.ModelPath;

/**
 * Receives what a status scan finds, item by item.
 */
public interface StatusHandler {
    void onVersioned(VersionedItem status);

    void onUnversioned(UnversionedItem status);

    void onNotice(ScanNotice notice);

    /**
     * Called for each scanned directory, relative to the scan root, before its items.
     */
    void onPath(ModelPath path);
}
