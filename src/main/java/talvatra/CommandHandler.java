/*
 * Contract for a server command: rate its availability for the cached file states, then run it
 * with an SVN environment.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public interface CommandHandler {
    PromptAnswer checkAvailability(StatusCache files);

    void execute(StatusCache files, SvnEnvironment context, Callback callback, Project2 project, Logger logger) throws SVNException;
}
