/*
 * Matches paths against rule sets built from configured model paths, one list of segment patterns
 * per path. The constructor splits each path into segments, compiles each segment into a
 * PathPattern, and records whether any configured path is recursive. isExcluded reports a path
 * that lies above the depth of some rule set and matches it on the segments it has. resolve
 * returns null for such paths; otherwise it returns the prefix covered by the first rule set that
 * matches.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Resolves working-copy paths against a set of configured model paths.
 */
class PathFilter {
    /**
     * One inner list per configured path, in configuration order; resolve and isExcluded try them
     * in this order.
     */
    private final List ruleSets; // List<List<PathPattern>>
    private final boolean recursive;

    public PathFilter(List paths) {
        boolean recursive = false;
        ruleSets = new ArrayList();
        for (ModelPath path : (List<ModelPath>) paths) {
            // The filter counts as recursive as soon as any configured path is.
            recursive |= path.isRecursive();
            List segments = FileNameFormatter.segments(path);
            List rules = new ArrayList();
            for (String segment : (List<String>) segments) {
                rules.add(new PathPattern(segment));
            }
            ruleSets.add(rules);
        }
        this.recursive = recursive;
    }

    public ModelPath resolve(ModelPath path) {
        if (path == null) {
            return null;
        }
        for (List rules : (List<List>) ruleSets) {
            if (matchesRule(path, rules)) {
                // A single excluding rule set ends the search at once; later rule sets are not
                // tried.
                return null;
            }
            ModelPath resolved = resolveRule(path, rules);
            if (resolved != null) {
                return resolved;
            }
        }
        return null;
    }

    public boolean isExcluded(ModelPath path) {
        for (List rules : (List<List>) ruleSets) {
            if (matchesRule(path, rules)) {
                return true;
            }
        }
        return false;
    }

    public boolean isRecursive() {
        return recursive;
    }

    private static boolean matchesRule(ModelPath path, List rules) {
        if (rules.isEmpty()) {
            return false;
        }
        List segments = FileNameFormatter.segments(path);
        // Only paths with fewer segments than rules can qualify: for example, two segments against
        // three rules is checked further, while equal or longer paths are never excluded.
        if (rules.size() <= segments.size()) {
            return false;
        }
        for (int i = 0; i < segments.size(); i++) {
            String segment = (String) segments.get(i);
            if (!((PathPattern) rules.get(i)).matches(segment)) {
                return false;
            }
        }
        return true;
    }

    private static ModelPath resolveRule(ModelPath path, List rules) {
        if (path.isRecursive()) {
            // A recursive path resolves only against an empty rule set, giving EMPTY.
            return rules.isEmpty() ? ModelPath.EMPTY : null;
        }
        List segments = FileNameFormatter.segments(path);
        ModelPath resolved = ModelPath.EMPTY;
        for (int i = 0; i < rules.size(); i++) {
            PathPattern pattern = (PathPattern) rules.get(i);
            // When called from resolve this cannot run past the path: a shorter path either
            // matched every rule on its segments and was excluded earlier, or it mismatches at an
            // index it still has.
            String segment = (String) segments.get(i);
            if (!pattern.matches(segment)) {
                return null;
            }
            resolved = ModelPath.append(resolved, segment);
        }
        // The result is the path's first rules.size() segments; for example, a three-segment path
        // against two rules yields its first two segments, and an empty rule set yields EMPTY.
        return resolved;
    }
}
