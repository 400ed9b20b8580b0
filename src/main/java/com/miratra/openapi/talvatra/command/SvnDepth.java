package com.miratra.openapi.talvatra.command;

/**
 * How deep a command reaches below a directory, as a plug-in sees it: the item only, its files,
 * its immediate children, or everything below.
 */
public enum SvnDepth {
    EMPTY,
    FILES,
    IMMEDIATES,
    INFINITY
}
