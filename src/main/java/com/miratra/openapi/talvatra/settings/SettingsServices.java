package com.miratra.openapi.talvatra.settings;

import java.io.File;

import com.miratra.openapi.talvatra.settings.gui.ISettingsPageFactory;

/**
 * What the program offers plug-ins for their settings: where their files go, their stored
 * settings, and pages of their own in the preferences dialog.
 */
public interface SettingsServices {
    /** The file of that name in the user's settings directory. */
    File getSettingsFile(String fileName);

    /** The file of that name as the installation ships it, with default settings. */
    File getDefaultSettingsFile(String fileName);

    /** The settings plug-ins keep with the program's global settings. */
    SettingsProvider getGlobalSettingsProvider();

    /** Adds a page to the preferences dialog. */
    void addGlobalSettingsPageFactory(ISettingsPageFactory pageFactory);
}
