package talvatra;

import java.util.List;

/**
 * Source of repository data and log options for a log session.
 */
public interface LogContext extends LogDataSource, LogOptionsProvider, EnvironmentGuardSource {
    RepositoryInfo getRepositoryInfo();

    RevisionGraphOptions getRevisionRange();

    RevisionGraphSettings getMergeInfo();

    List getChangedPaths();

    ProjectSettings getCommandRunner();

    /**
     * The stored state of the log window's table of changed paths.
     */
    RevisionTableSettings getRevisionTableSettings();
}
