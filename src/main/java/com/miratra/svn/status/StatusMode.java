package com.miratra.svn.status;

/**
 * Which items a status walk reports: DEFAULT reports every item, IGNORED_TOO also the ignored
 * ones.
 */
public enum StatusMode {
    DEFAULT,
    IGNORED_TOO
}
