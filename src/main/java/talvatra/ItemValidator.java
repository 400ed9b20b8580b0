package talvatra;

import java.util.Collection;
import java.util.Iterator;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnCommitItem;

/**
 * Checks the items of a commit before they are sent: an item to be added must still exist on
 * disk.
 */
final class ItemValidator {
    private ItemValidator() {
    }

    static void validate(Collection items) throws SVNException {
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            SvnCommitItem item = (SvnCommitItem) it.next();
            if (item.hasFlag(SvnCommitItem.ADD) && item.getPath() != null && !item.getPath().exists()) {
                throw new SVNException(SVNErrorMessage.create(SVNErrorCode.WC_PATH_NOT_FOUND,
                        "''{0}'' is scheduled for addition, but is missing.", item.getPath()));
            }
        }
    }
}
