/*
 * Hands out SVNKit operation factories and repository connections and tracks them so they can be
 * disposed. Factories from createOperationFactory live in a list until release disposes them. The
 * factory behind getWcContext survives release, so its working-copy context is reused across
 * operations. Connections opened with reuse are cached by URL until close, which disposes every
 * factory, closes every cached connection and clears both.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.internal.wc17.SVNWCContext;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

/**
 * A client session on SVNKit: operation factories and repository connections that share the
 * session's authentication manager and options.
 */
final class SvnSession implements Repository {
    private final ISVNAuthenticationManager authenticationManager;
    private final ISVNOptions options;
    private final TunnelContext tunnels;
    /**
     * Every factory not yet disposed, including contextFactory.
     */
    private final List factories = new ArrayList();
    /**
     * Only connections opened with reuse set, keyed by their RepositoryUrl.
     */
    private final Map connections = new HashMap();
    /**
     * Made lazily by getWcContext; release leaves it, and close drops it so the next call builds a
     * fresh one.
     */
    private SvnOperationFactory contextFactory;

    /**
     * @param tunnels the profiles and the manager of the tunnels that connections open first; null
     *                for none
     */
    SvnSession(ISVNAuthenticationManager authenticationManager, ISVNOptions options, TunnelContext tunnels) {
        this.authenticationManager = authenticationManager;
        this.options = options;
        this.tunnels = tunnels;
    }

    /**
     * Each call makes a new factory, recorded so the next release or close disposes it.
     */
    public synchronized SvnOperationFactory createOperationFactory(ISVNEventHandler handler) {
        SvnOperationFactory factory = new SvnOperationFactory();
        factory.setAuthenticationManager(authenticationManager);
        factory.setOptions(options);
        factory.setEventHandler(handler);
        factories.add(factory);
        return factory;
    }

    public ISVNOptions getOptions() {
        return options;
    }

    public synchronized SVNWCContext getWcContext() {
        if (contextFactory == null) {
            // A factory opens a context only while an operation runs, unless it is given one.
            contextFactory = new SvnOperationFactory(new SVNWCContext(options, null));
            contextFactory.setAuthenticationManager(authenticationManager);
            factories.add(contextFactory);
        }
        return contextFactory.getWcContext();
    }

    public synchronized SVNRepository openRepository(RepositoryUrl url, boolean reuse) throws SVNException {
        // With reuse false a new connection is made every time; it is never cached, so close does
        // not reach it.
        SVNRepository repository = reuse ? (SVNRepository) connections.get(url) : null;
        if (repository == null) {
            // Tunnels open only when a new connection is made, not when a cached one is handed
            // out.
            if (tunnels != null) {
                tunnels.open(url);
            }
            repository = SVNRepositoryFactory.create(url.toSvnUrl());
            repository.setAuthenticationManager(authenticationManager);
            if (reuse) {
                connections.put(url, repository);
            }
        } else {
            // A cached connection is pointed at the requested URL; false asks SVNKit to keep its
            // session rather than force a reconnect.
            repository.setLocation(url.toSvnUrl(), false);
        }
        return repository;
    }

    /**
     * Disposes the operation factories created for the finished operation; open connections stay.
     */
    public synchronized void release() {
        for (Iterator it = factories.iterator(); it.hasNext();) {
            SvnOperationFactory factory = (SvnOperationFactory) it.next();
            // Skipping the context factory keeps the working-copy context alive between
            // operations.
            if (factory != contextFactory) {
                factory.dispose();
                it.remove();
            }
        }
    }

    public synchronized void close() {
        for (Iterator it = factories.iterator(); it.hasNext();) {
            ((SvnOperationFactory) it.next()).dispose();
        }
        factories.clear();
        contextFactory = null;
        for (Iterator it = connections.values().iterator(); it.hasNext();) {
            ((SVNRepository) it.next()).closeSession();
        }
        connections.clear();
    }
}
