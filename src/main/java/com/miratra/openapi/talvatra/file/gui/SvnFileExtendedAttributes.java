package com.miratra.openapi.talvatra.file.gui;

/**
 * Extra values of a file in the file table that plug-in columns can read, by key.
 */
public interface SvnFileExtendedAttributes {
    /**
     * The value under the key; null when there is none.
     */
    Object getAttribute(String key);
}
