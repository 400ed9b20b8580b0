package talvatra;

/**
 * Marks a context that carries the settings of one workspace (project), so the workspace's
 * services can be reached through it.
 */
interface WorkspaceSettingsProvider {
}
