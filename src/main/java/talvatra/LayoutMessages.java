package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * Hints about a tag/branch layout shown with a rejected branch or tag name.
 */
final class LayoutMessages {
    private LayoutMessages() {
    }

    /**
     * Names the path patterns the layout accepts for branches or tags.
     */
    static String hint(LayoutKind kind, TagBranchLayout layout) {
        if (layout == null) {
            return null;
        }
        List patterns = kind == LayoutKind.TAG ? layout.getTagPathPatterns() : layout.getBranchPathPatterns();
        StringBuilder text = new StringBuilder(kind == LayoutKind.TAG ? "Tags" : "Branches");
        text.append(" must match ");
        for (Iterator it = patterns.iterator(); it.hasNext(); ) {
            text.append(it.next());
            if (it.hasNext()) {
                text.append(", ");
            }
        }
        return text.append('.').toString();
    }
}
