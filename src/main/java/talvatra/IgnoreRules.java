package talvatra;

import org.tmatesoft.svn.core.internal.wc17.SVNWCContext;
import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc.SVNWCUtil;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;

/**
 * A working-copy access session: the Subversion options (global ignores, auto-properties) and the
 * operation factory that local status and info calls run on. The factory is opened on first use
 * and released by reset or release.
 */
public final class IgnoreRules implements AdminContext, WorkingCopyAccess {
    private final ISVNOptions options;
    private SvnOperationFactory factory;
    private SVNWCContext wcContext;

    public static IgnoreRules create() {
        return new IgnoreRules(SVNWCUtil.createDefaultOptions(true));
    }

    public IgnoreRules(ISVNOptions options) {
        this.options = options;
    }

    public ISVNOptions getOptions() {
        return options;
    }

    public synchronized SvnOperationFactory getOperationFactory() {
        if (factory == null) {
            // The factory opens no context of its own before its first operation, while callers
            // read the working-copy context right away.
            wcContext = new SVNWCContext(options, null);
            factory = new SvnOperationFactory(wcContext);
            factory.setOptions(options);
        }
        return factory;
    }

    public synchronized SVNWCContext getWcContext() {
        getOperationFactory();
        return wcContext;
    }

    /**
     * Releases the working-copy databases opened so far; the session can be used again.
     */
    public synchronized void reset() {
        if (factory != null) {
            factory.dispose();
            factory = null;
            wcContext.close();
            wcContext = null;
        }
    }

    /**
     * Ends the session.
     */
    public void release() {
        reset();
    }
}
