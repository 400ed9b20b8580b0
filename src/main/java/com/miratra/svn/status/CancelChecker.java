package com.miratra.svn.status;

/**
 * Asked by a running status scan whether it should end now.
 */
public interface CancelChecker {
    boolean shouldCancel();
}
