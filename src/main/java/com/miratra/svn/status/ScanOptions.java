package com.miratra.svn.status;

import org.tmatesoft.svn.core.wc.ISVNOptions;

import talvatra.IgnoreRules;

/**
 * The Subversion options a status scan runs with, such as the global ignore patterns.
 */
public final class ScanOptions {
    private final ISVNOptions options;

    public ScanOptions(ISVNOptions options) {
        this.options = options;
    }

    /**
     * The options of the working-copy session.
     */
    public static ScanOptions create(IgnoreRules rules) {
        return new ScanOptions(rules.getOptions());
    }

    public ISVNOptions getOptions() {
        return options;
    }
}
