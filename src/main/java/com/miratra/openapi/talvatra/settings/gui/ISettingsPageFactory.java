package com.miratra.openapi.talvatra.settings.gui;

/**
 * Registers a plug-in's preferences page: its id, where it goes, and how it is created.
 */
public interface ISettingsPageFactory {
    String getId();

    /** The id of the page this one is inserted after, or null to append it. */
    String getInsertLocation();

    ISettingsPage createSettingsPage();
}
