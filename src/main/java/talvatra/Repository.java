package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.wc17.SVNWCContext;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc.ext.SVNRemoteStatusScanner;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

/**
 * A Subversion client session: it creates the operation factories and repository connections
 * that operations run on, with one set of options and credentials.
 */
public interface Repository extends AdminContext {
    /**
     * A new operation factory whose events go to the handler, which may be null.
     */
    SvnOperationFactory createOperationFactory(ISVNEventHandler handler);

    /**
     * A remote status scanner on a new operation factory whose events go to the handler.
     */
    default SVNRemoteStatusScanner createRemoteStatusScanner(ISVNEventHandler handler) {
        return new SVNRemoteStatusScanner(createOperationFactory(handler));
    }

    ISVNOptions getOptions();

    SVNWCContext getWcContext();

    /**
     * A connection to the repository at the URL. With reuse, a connection opened before for the
     * same repository root may be returned.
     */
    SVNRepository openRepository(RepositoryUrl url, boolean reuse) throws SVNException;

    /**
     * Gives the session back after an operation; the session stays usable.
     */
    void release();

    /**
     * Closes the factories and connections of the session.
     */
    void close();
}
