package com.miratra.openapi.talvatra.settings;

/**
 * Hands out the Settings a plug-in keeps under its id; the same id always gives the same Settings.
 */
public interface SettingsProvider {
    Settings getSettings(String id);
}
