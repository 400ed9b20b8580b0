package talvatra;

import java.util.List;

/**
 * Source of repository data and log options for a log session.
 */
public interface LogContext extends LogDataSource, LogOptionsProvider, EnvironmentGuardSource, RevisionSource, ClientFactory {
    RepositoryInfo getRepositoryInfo();

    RevisionGraphOptions getRevisionRange();

    RevisionGraphSettings getMergeInfo();

    List getChangedPaths();

    ProjectSettings getCommandRunner();

    /**
     * The stored state of the log window's table of changed paths.
     */
    RevisionTableSettings getRevisionTableSettings();

    /**
     * The option "show the changed paths as a tree" of the log options.
     */
    default BooleanSetting getPathTreeSettings() {
        final LogOptions options = getOptions();
        return new BooleanSetting() {
            public boolean get() {
                return options.isLayoutWithTree();
            }

            public void set(boolean value) {
                options.setLayoutWithTree(value);
            }
        };
    }
}
