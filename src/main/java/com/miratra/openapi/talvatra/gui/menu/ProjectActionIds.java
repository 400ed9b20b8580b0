/*
 * Holds the action id strings as constants, so code can pass them where an action id is expected,
 * such as MenuStructure.addAction, instead of repeating the literal text.
 */
package com.miratra.openapi.talvatra.gui.menu;

/**
 * Ids of the actions that plug-ins and the menu settings refer to.
 */
public final class ProjectActionIds {
    public static final String REPOSITORY_CHANGE_MASTER_PASSWORD = "repository-change-master-password";
    public static final String REPOSITORY_MANAGE_LOG_CACHES = "repository-manage-log-caches";
    public static final String HELP_ABOUT = "help-about";
    public static final String HELP_CHECK_FOR_UPDATE = "help-check-for-update";
    public static final String HELP_CONTENT = "help-content";
    public static final String HELP_REGISTER = "help-register";
    public static final String HELP_UNREGISTER = "help-unregister";

    /**
     * The private constructor keeps the class from being instantiated, since it only holds
     * constants.
     */
    private ProjectActionIds() {
    }
}
