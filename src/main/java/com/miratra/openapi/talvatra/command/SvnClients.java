package com.miratra.openapi.talvatra.command;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.hooks.ISvnCommitHandler;

/**
 * The Subversion clients that the program hands a plug-in for the duration of a command.
 */
public interface SvnClients {
    /** A commit handler that passes the user's message and revision properties on. */
    ISvnCommitHandler getCommitHandler();

    /** A new operation factory on the command's session; its events go to getEventHandler(). */
    SvnOperationFactory createOperationsFactory();

    ISVNEventHandler getEventHandler();

    /** Closes the session behind the clients. */
    void dispose();
}
