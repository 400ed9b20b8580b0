package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * An immutable slash-separated path below a repository or working copy root, e.g. "trunk/src".
 * A path given with a leading slash is marked absolute; equality looks at the segments alone, so
 * "/trunk" equals "trunk".
 */
public final class ModelPath implements RepositoryPath {
    static final ModelPath ROOT = new ModelPath("", false);
    static final ModelPath EMPTY = ROOT;

    /**
     * The segments joined by single slashes, without leading or trailing slash.
     */
    private final String path;
    private final boolean absolute;

    private ModelPath(String path, boolean absolute) {
        this.path = path;
        this.absolute = absolute;
    }

    /**
     * Null gives null. Empty segments are dropped, so "/a//b/" gives the absolute path "a/b".
     */
    static ModelPath parse(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        for (String segment : text.split("/")) {
            if (segment.length() == 0) {
                continue;
            }
            if (result.length() > 0) {
                result.append('/');
            }
            result.append(segment);
        }
        return new ModelPath(result.toString(), text.startsWith("/"));
    }

    static ModelPath of(String text) {
        return parse(text);
    }

    /**
     * A valid path text has no control characters; "." and ".." segments are allowed here.
     */
    static boolean isValid(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isISOControl(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for a valid text that is not blank.
     */
    static boolean isPresent(String text) {
        return isValid(text) && text.trim().length() > 0;
    }

    /**
     * path below base; the result is absolute where base is.
     */
    static ModelPath join(@NotNull RepositoryPath base, @NotNull RepositoryPath path) {
        ModelPath first = (ModelPath) base;
        String second = path.getRelativePath();
        if (second.length() == 0) {
            return first;
        }
        if (first.path.length() == 0) {
            return new ModelPath(second, first.absolute);
        }
        return new ModelPath(first.path + "/" + second, first.absolute);
    }

    static ModelPath combine(@NotNull RepositoryPath base, @NotNull RepositoryPath path) {
        return join(base, path);
    }

    static ModelPath concat(@NotNull RepositoryPath base, @NotNull RepositoryPath path) {
        return join(base, path);
    }

    /**
     * The relative path text (one or more segments) below base.
     */
    static ModelPath append(@NotNull RepositoryPath base, @NotNull String segments) {
        return join(base, parse(segments));
    }

    /**
     * An absolute text ("/a/b") stands for itself; any other text is taken below base.
     */
    static ModelPath resolve(@NotNull RepositoryPath base, @NotNull String text) {
        return text.startsWith("/") ? parse(text) : append(base, text);
    }

    public String getPath() {
        return absolute ? "/" + path : path;
    }

    String getValue() {
        return getPath();
    }

    String asString() {
        return getPath();
    }

    public String getRelativePath() {
        return path;
    }

    public String getDirectory() {
        return getPath();
    }

    /**
     * The path with one leading slash, as appended to a repository root URL.
     */
    String toUrlString() {
        return "/" + path;
    }

    /**
     * The path as shown in lists: "/" for the root, "/trunk" for trunk.
     */
    String getDisplayName() {
        return "/" + path;
    }

    /**
     * The last segment, or "" for the root.
     */
    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Null for the root.
     */
    public ModelPath getParent() {
        if (path.length() == 0) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return new ModelPath(slash < 0 ? "" : path.substring(0, slash), absolute);
    }

    ModelPath getParentPath() {
        return getParent();
    }

    /**
     * The first segment as a relative path, or the root for the root.
     */
    ModelPath getFirstSegment() {
        int slash = path.indexOf('/');
        return slash < 0 ? new ModelPath(path, false) : new ModelPath(path.substring(0, slash), false);
    }

    public boolean isRoot() {
        return path.length() == 0;
    }

    /**
     * Whether the path stands for a whole subtree: its last segment is "**".
     */
    boolean isRecursive() {
        return "**".equals(getName());
    }

    boolean isEmpty() {
        return path.length() == 0;
    }

    boolean isRelative() {
        return !absolute;
    }

    /**
     * True when other is this path or lies below it.
     */
    boolean isAncestorOf(RepositoryPath other) {
        if (other == null) {
            return false;
        }
        String otherPath = other.getRelativePath();
        return path.length() == 0 || otherPath.equals(path) || otherPath.startsWith(path + "/");
    }

    boolean contains(RepositoryPath other) {
        return isAncestorOf(other);
    }

    /**
     * True when other lies below this path, as an external below its working copy does.
     */
    boolean isSubmodule(RepositoryPath other) {
        return isAncestorOf(other) && !equals(other);
    }

    /**
     * path below this one.
     */
    ModelPath resolve(@NotNull RepositoryPath path) {
        return join(this, path);
    }

    /**
     * This path below base as a relative path, or null when it is not below base (the root when
     * equal).
     */
    public ModelPath relativeTo(RepositoryPath base) {
        if (base == null || !((ModelPath) base).isAncestorOf(this)) {
            return null;
        }
        int length = base.getRelativePath().length();
        if (length == path.length()) {
            return ROOT;
        }
        return new ModelPath(length == 0 ? path : path.substring(length + 1), false);
    }

    public ModelPath relativePath(RepositoryPath base) {
        return relativeTo(base);
    }

    /**
     * Drops "." segments and folds ".." into the segment before it; ".." segments that lead a
     * relative path are kept.
     */
    ModelPath normalize() {
        List<String> segments = new ArrayList<String>();
        for (String segment : path.split("/")) {
            if (segment.length() == 0 || ".".equals(segment)) {
                continue;
            }
            if ("..".equals(segment) && !segments.isEmpty() && !"..".equals(segments.get(segments.size() - 1))) {
                segments.remove(segments.size() - 1);
            } else if (!"..".equals(segment) || !absolute) {
                segments.add(segment);
            }
        }
        return new ModelPath(String.join("/", segments), absolute);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ModelPath && path.equals(((ModelPath) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return getPath();
    }
}
