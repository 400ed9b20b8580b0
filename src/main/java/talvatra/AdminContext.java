package talvatra;

import org.tmatesoft.svn.core.internal.wc17.SVNWCContext;
import org.tmatesoft.svn.core.wc.ISVNOptions;

/**
 * Access to the administrative area of working copies: the Subversion options and the
 * working-copy context that local status and info calls run on.
 */
public interface AdminContext {
    ISVNOptions getOptions();

    SVNWCContext getWcContext();
}
