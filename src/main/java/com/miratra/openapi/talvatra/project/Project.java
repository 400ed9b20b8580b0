package com.miratra.openapi.talvatra.project;

import com.miratra.openapi.talvatra.settings.Settings;

/**
 * A project as a plug-in sees it: the plug-in keeps its own settings with the project.
 */
public interface Project {
    /**
     * The settings the given plug-in keeps with this project; created empty on first use.
     */
    Settings getProjectSettings(String owner);
}
