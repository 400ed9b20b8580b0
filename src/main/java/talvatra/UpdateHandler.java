/*
 * Operations of one update session: running the update on targets (optionally as a dry run),
 * giving its panel, taking options, and collecting paths and status through SVN event handlers.
 */
package talvatra;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

public interface UpdateHandler {
    void update(List targets, boolean dryRun, UpdateOptions options);

    PanelProvider getPanel();

    void setContext(UpdateOptions context) throws CommandException;

    Set collectPaths(Set revision, Repository repository, ISVNEventHandler repoUrl);

    void collectStatus(Map ignorePatterns, Repository paths, ISVNEventHandler repoUrls);
}
