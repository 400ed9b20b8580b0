package talvatra;

import org.tmatesoft.svn.core.SVNDepth;

/**
 * Turns the program's depth settings into Subversion depths.
 */
public final class DepthConverter {
    private DepthConverter() {
    }

    /**
     * A null depth gives SVNDepth.UNKNOWN, which lets Subversion use the working copy's depth.
     */
    public static SVNDepth toSvnDepth(DepthSetting depth) {
        if (depth == null) {
            return SVNDepth.UNKNOWN;
        } else if (depth == DepthSetting.EMPTY) {
            return SVNDepth.EMPTY;
        } else if (depth == DepthSetting.FILES) {
            return SVNDepth.FILES;
        } else if (depth == DepthSetting.IMMEDIATES) {
            return SVNDepth.IMMEDIATES;
        }
        return SVNDepth.INFINITY;
    }
}
