package talvatra;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.tmatesoft.svn.core.wc2.SvnOperation;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Makes local paths, given as entry paths or files, the targets of an operation.
 */
final class TargetSetter2 {
    private TargetSetter2() {
    }

    static void setTargets(SvnOperation operation, Collection paths) {
        for (Iterator it = paths.iterator(); it.hasNext(); ) {
            Object path = it.next();
            File file = path instanceof EntryPath ? ((EntryPath) path).getFile() : (File) path;
            operation.addTarget(SvnTarget.fromFile(file));
        }
    }
}
