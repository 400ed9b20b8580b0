package com.miratra.openapi.talvatra.file.gui;

/**
 * A column a plug-in adds to the revision and file tables: its title and the property whose
 * value it shows.
 */
public interface ISvnFileTableColumn {
    String getTitle();

    String getPropertyName();
}
