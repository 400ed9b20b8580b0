package com.miratra.openapi.talvatra.file.gui;

/**
 * Extra values of a file that a plug-in column fills while the file is scanned.
 */
public interface SvnFileExtendedAttributesBuilder extends SvnFileExtendedAttributes {
    void setAttribute(String key, Object value);
}
