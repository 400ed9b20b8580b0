/*
 * Reads the directory properties at both locations and compares the union of their names in sorted
 * order. It writes a line for each added, removed or changed property and shows the text in a
 * message dialog. Only regular properties are compared.
 */
package talvatra;

import java.util.Iterator;
import java.util.TreeSet;

import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.ISVNDirEntryHandler;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Shows how the properties of a directory differ between the two sides of a compare: it reads
 * the directory's versioned properties at both locations and lists the added, removed and
 * changed ones.
 */
final class DirectoryDiffTask extends SvnOperation {
    private final PegLocation left;
    private final PegLocation right;
    /**
     * Kept for the dialog that is shown once the comparison is done.
     */
    private final ParentWindow parentWindow;

    DirectoryDiffTask(PegLocation left, PegLocation right, ClientFactory clientFactory, Repository2 repository,
                      ParentWindow parentWindow, Credentials credentials) {
        super(repository, parentWindow);
        this.left = left;
        this.right = right;
        this.parentWindow = parentWindow;
    }

    protected void runOperation(Repository repository, ProgressMonitor monitor, CancelMonitor cancelMonitor) throws SVNException {
        monitor.setStatus("Reading properties of " + right.getUrl());
        SVNProperties before = readProperties(repository, left);
        SVNProperties after = readProperties(repository, right);
        StringBuilder text = new StringBuilder();
        // The TreeSet holds each name once across both sides, in sorted order, which gives the
        // lines their order.
        TreeSet names = new TreeSet();
        names.addAll(before.nameSet());
        names.addAll(after.nameSet());
        for (Iterator it = names.iterator(); it.hasNext(); ) {
            String name = (String) it.next();
            // Properties that are not regular by the library's test are skipped, so only regular
            // properties reach the text.
            if (!SVNProperty.isRegularProperty(name)) {
                continue;
            }
            SVNPropertyValue oldValue = before.getSVNPropertyValue(name);
            SVNPropertyValue newValue = after.getSVNPropertyValue(name);
            // A null value means the name is absent on that side. For example, before {a=1} and
            // after {a=2, b=x} give "Changed a: 1 -> 2" and then "Added b = x". Equal values add
            // nothing.
            if (oldValue == null) {
                text.append("Added ").append(name).append(" = ").append(SVNPropertyValue.getPropertyAsString(newValue)).append('\n');
            } else if (newValue == null) {
                text.append("Removed ").append(name).append('\n');
            } else if (!oldValue.equals(newValue)) {
                text.append("Changed ").append(name).append(": ").append(SVNPropertyValue.getPropertyAsString(oldValue))
                        .append(" -> ").append(SVNPropertyValue.getPropertyAsString(newValue)).append('\n');
            }
        }
        // Empty text means no regular property differed, so a fixed sentence is shown instead. The
        // value is final so the Runnable below can read it.
        final String message = text.length() > 0 ? text.toString() : "The directory's properties are the same on both sides.";
        // The dialog is queued through Initializer.invokeLater rather than shown from within
        // runOperation.
        Initializer.invokeLater(new Runnable() {
            public void run() {
                Dialogs.showMessage(CompareStrings.getShowChangesLabel(), "Property changes of " + right.getUrl(), message,
                        false, parentWindow);
            }
        });
    }

    private static SVNProperties readProperties(Repository repository, PegLocation location) throws SVNException {
        // The session is opened at the location's URL, and the finally block closes it even when
        // getDir fails.
        SVNRepository session = repository.openRepository(location.getUrl(), false);
        try {
            SVNProperties properties = new SVNProperties();
            // The empty path lists the session's own directory at the location's revision. With no
            // entry handler, only the properties object is filled.
            session.getDir("", location.getRevision(), properties, (ISVNDirEntryHandler) null);
            return properties;
        } finally {
            session.closeSession();
        }
    }
}
