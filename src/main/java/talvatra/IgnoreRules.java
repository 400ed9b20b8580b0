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
public final class IgnoreRules implements AdminContext {
    private final ISVNOptions options;
    private SvnOperationFactory factory;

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
            factory = new SvnOperationFactory();
            factory.setOptions(options);
        }
        return factory;
    }

    public SVNWCContext getWcContext() {
        return getOperationFactory().getWcContext();
    }

    /**
     * Releases the working-copy databases opened so far; the session can be used again.
     */
    public synchronized void reset() {
        if (factory != null) {
            factory.dispose();
            factory = null;
        }
    }

    /**
     * Ends the session.
     */
    public void release() {
        reset();
    }
}
