package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The child directories a status tree shows below a directory: those the filter source lists when
 * it is a Filter of directories (such as ChildrenFilter), else the subdirectories in the working
 * copy model; either way only those the node filter accepts.
 */
final class FilterNodeProvider {
    private final AcceptAllFilter filter;
    private final FilterSource filterSource;

    FilterNodeProvider(AcceptAllFilter filter, FilterSource filterSource) {
        this.filter = filter;
        this.filterSource = filterSource;
    }

    List<LogEntry3> getChildren(LogEntry3 directory) {
        List candidates;
        if (filterSource instanceof Filter) {
            candidates = ((Filter) filterSource).listFilteredChildren(directory);
        } else if (directory.getWorkingCopy() != null) {
            candidates = directory.getWorkingCopy().getTree().getSubdirectories(directory.getPath());
        } else {
            candidates = new ArrayList();
        }
        List<LogEntry3> children = new ArrayList<LogEntry3>();
        for (Object candidate : candidates) {
            if (filter.accepts((LogEntry3) candidate)) {
                children.add((LogEntry3) candidate);
            }
        }
        return children;
    }
}
