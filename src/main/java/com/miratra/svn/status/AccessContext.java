package com.miratra.svn.status;

/**
 * The working-copy access a status scan runs with, handed to the status library by the caller.
 */
public interface AccessContext {
}
