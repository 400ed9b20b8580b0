package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;

/**
 * A complete tag/branch layout ready for matching URLs: the layout root, the trunk path, and the
 * branch and tag path patterns, whose segments may hold Subversion's '*', '?' and '[...]'
 * wildcards (e.g. "branches/*").
 */
final class CompiledLayout {
    private final RepositoryUrl root;
    private final String[] trunk;
    private final List<String[]> branchPatterns;
    private final List<String[]> tagPatterns;

    private CompiledLayout(RepositoryUrl root, String[] trunk, List<String[]> branchPatterns, List<String[]> tagPatterns) {
        this.root = root;
        this.trunk = trunk;
        this.branchPatterns = branchPatterns;
        this.tagPatterns = tagPatterns;
    }

    static CompiledLayout compile(@NotNull TagBranchLayout layout) {
        return new CompiledLayout(layout.getRoot(), segments(layout.getTrunkPath()),
                compilePatterns(layout.getBranchPathPatterns()), compilePatterns(layout.getTagPathPatterns()));
    }

    private static List<String[]> compilePatterns(List patterns) {
        List<String[]> result = new ArrayList<String[]>();
        for (Iterator it = patterns.iterator(); it.hasNext(); ) {
            result.add(segments((RepositoryPath) it.next()));
        }
        return result;
    }

    private static String[] segments(RepositoryPath path) {
        String text = path.getRelativePath();
        return text.length() == 0 ? new String[0] : text.split("/");
    }

    private static boolean isWildcard(String segment) {
        return segment.indexOf('*') >= 0 || segment.indexOf('?') >= 0 || segment.indexOf('[') >= 0;
    }

    /**
     * The number of leading pattern segments without wildcards, e.g. 1 for "branches/*".
     */
    private static int fixedLength(String[] pattern) {
        int length = 0;
        while (length < pattern.length && !isWildcard(pattern[length])) {
            length++;
        }
        return length;
    }

    private static boolean matches(String[] pattern, String[] path, int count) {
        for (int i = 0; i < count; i++) {
            if (!DefaultSVNOptions.matches(pattern[i], path[i])) {
                return false;
            }
        }
        return true;
    }

    private static String join(String[] segments, int from, int to) {
        StringBuilder result = new StringBuilder();
        for (int i = from; i < to; i++) {
            if (i > from) {
                result.append('/');
            }
            result.append(segments[i]);
        }
        return result.toString();
    }

    RepositoryUrl getRoot() {
        return root;
    }

    /**
     * The directory holding the branches, e.g. root/branches for "branches/*".
     */
    RepositoryUrl getBranchesUrl() {
        return containerOf(branchPatterns);
    }

    RepositoryUrl getTagsUrl() {
        return containerOf(tagPatterns);
    }

    private RepositoryUrl containerOf(List<String[]> patterns) {
        String[] pattern = patterns.get(0);
        return root.resolve(ModelPath.parse(join(pattern, 0, fixedLength(pattern))));
    }

    /**
     * Classifies url as lying in the trunk, a branch or a tag; null for a URL outside all of them.
     * Where several fit, the deepest trunk, branch or tag directory wins. The match's path is the
     * rest of url below that directory, its root the directory below the layout root.
     */
    LayoutMatch match(RepositoryUrl url) {
        ModelPath relative = url != null ? url.relativeTo(root) : null;
        if (relative == null) {
            return null;
        }
        String[] path = segments(relative);
        LayoutKind kind = null;
        int depth = -1;
        int nameStart = 0;
        if (path.length >= trunk.length && matches(trunk, path, trunk.length)) {
            kind = LayoutKind.TRUNK;
            depth = trunk.length;
        }
        for (String[] pattern : branchPatterns) {
            if (pattern.length > depth && path.length >= pattern.length && matches(pattern, path, pattern.length)) {
                kind = LayoutKind.BRANCH;
                depth = pattern.length;
                nameStart = fixedLength(pattern);
            }
        }
        for (String[] pattern : tagPatterns) {
            if (pattern.length > depth && path.length >= pattern.length && matches(pattern, path, pattern.length)) {
                kind = LayoutKind.TAG;
                depth = pattern.length;
                nameStart = fixedLength(pattern);
            }
        }
        if (kind == null) {
            return null;
        }
        String name = kind == LayoutKind.TRUNK ? (depth > 0 ? path[depth - 1] : "") : join(path, nameStart, depth);
        return new LayoutMatch(kind, ModelPath.parse(join(path, depth, path.length)), ModelPath.parse(join(path, 0, depth)), name);
    }

    LayoutMatch matchPath(RepositoryUrl url) {
        return match(url);
    }

    LayoutMatch findMatch(RepositoryUrl url) {
        return match(url);
    }

    /**
     * True when url lies in the trunk, a branch or a tag.
     */
    boolean contains(RepositoryUrl url) {
        return match(url) != null;
    }

    /**
     * The trunk, branch or tag directory of the match.
     */
    RepositoryUrl resolve(@NotNull LayoutMatch match) {
        return root.resolve(match.getRepoRoot());
    }

    /**
     * The same item as url in another line of development: the trunk for a null target, else the
     * branch (target enabled) or tag of the target's name. Null when url is outside the layout or
     * the name fits no pattern.
     */
    RepositoryUrl resolve(NamedOption target, RepositoryUrl url) {
        LayoutMatch match = match(url);
        if (match == null) {
            return null;
        }
        String directory;
        if (target == null) {
            directory = join(trunk, 0, trunk.length);
        } else {
            directory = directoryFor(target.isEnabled() ? branchPatterns : tagPatterns, target.getName());
            if (directory == null) {
                return null;
            }
        }
        return root.resolve(ModelPath.parse(directory)).resolve(match.getPath());
    }

    private static String directoryFor(List<String[]> patterns, String name) {
        if (name == null) {
            return null;
        }
        String[] nameSegments = segments(ModelPath.parse(name));
        for (String[] pattern : patterns) {
            int fixed = fixedLength(pattern);
            if (nameSegments.length != pattern.length - fixed || nameSegments.length == 0) {
                continue;
            }
            boolean fits = true;
            for (int i = 0; i < nameSegments.length && fits; i++) {
                fits = DefaultSVNOptions.matches(pattern[fixed + i], nameSegments[i]);
            }
            if (fits) {
                return join(pattern, 0, fixed) + (fixed > 0 ? "/" : "") + join(nameSegments, 0, nameSegments.length);
            }
        }
        return null;
    }

    /**
     * The branch name of a URL in a branch, else null.
     */
    String branchName(RepositoryUrl url) {
        LayoutMatch match = match(url);
        return match != null && match.getKind() == LayoutKind.BRANCH ? match.getName() : null;
    }

    String tagName(RepositoryUrl url) {
        LayoutMatch match = match(url);
        return match != null && match.getKind() == LayoutKind.TAG ? match.getName() : null;
    }

    /**
     * True when url is the trunk or one of the directories above it.
     */
    boolean isTrunk(RepositoryUrl url) {
        return leadsTo(url, trunk);
    }

    /**
     * True when url is a branch directory or one of the directories above a branch, e.g.
     * "branches".
     */
    boolean isBranch(RepositoryUrl url) {
        return leadsToAny(url, branchPatterns);
    }

    boolean isTag(RepositoryUrl url) {
        return leadsToAny(url, tagPatterns);
    }

    boolean isBranchPath(RepositoryUrl url) {
        return isBranch(url);
    }

    boolean isTagPath(RepositoryUrl url) {
        return isTag(url);
    }

    private boolean leadsToAny(RepositoryUrl url, List<String[]> patterns) {
        for (String[] pattern : patterns) {
            if (leadsTo(url, pattern)) {
                return true;
            }
        }
        return false;
    }

    private boolean leadsTo(RepositoryUrl url, String[] pattern) {
        ModelPath relative = url != null ? url.relativeTo(root) : null;
        if (relative == null) {
            return false;
        }
        String[] path = segments(relative);
        return path.length <= pattern.length && matches(pattern, path, path.length);
    }
}
