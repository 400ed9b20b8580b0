package talvatra;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

/**
 * An immutable Subversion URL (an SVNURL) of a repository item. A URL built from a repository root
 * with withPath also remembers that root; equality looks at the URL alone.
 */
public final class RepositoryUrl implements Comparable {
    private final SVNURL url;
    private final SVNURL root;

    private RepositoryUrl(@NotNull SVNURL url, @Nullable SVNURL root) {
        this.url = url;
        this.root = root;
    }

    /**
     * Null gives null.
     */
    public static RepositoryUrl of(SVNURL url) {
        return url != null ? new RepositoryUrl(url, null) : null;
    }

    static RepositoryUrl fromSvnUrl(SVNURL url) {
        return of(url);
    }

    static RepositoryUrl parse(SVNURL url) {
        return of(url);
    }

    /**
     * Accepts encoded and plain text (spaces and other characters are encoded as needed).
     */
    static RepositoryUrl parse(@NotNull String text) throws SVNException {
        return new RepositoryUrl(SVNURL.parseURIEncoded(text.trim()), null);
    }

    /**
     * A null port stands for the scheme's default port; the path is given decoded.
     */
    static RepositoryUrl create(String scheme, String userInfo, String host, Integer port, String path) throws SVNException {
        return new RepositoryUrl(SVNURL.create(scheme, userInfo, host, port != null ? port : -1, path, false), null);
    }

    /**
     * The deepest URL that contains both (with the first one's user name), or null where they
     * differ in scheme, host or port.
     */
    static RepositoryUrl commonAncestor(RepositoryUrl first, RepositoryUrl second) {
        if (first == null || second == null) {
            return null;
        }
        if (!first.sameServer(second)) {
            return null;
        }
        String path = SVNPathUtil.getCommonPathAncestor(first.url.getPath(), second.url.getPath());
        try {
            return new RepositoryUrl(first.url.setPath(path, false), first.root != null && pathBelow(first.root.getPath(), path) != null ? first.root : null);
        } catch (SVNException e) {
            throw new ConsistencyException(e);
        }
    }

    static RepositoryUrl common(RepositoryUrl first, RepositoryUrl second) {
        return commonAncestor(first, second);
    }

    /**
     * Null for an empty list or for URLs without a common ancestor.
     */
    static RepositoryUrl commonAncestor(List urls) {
        Iterator it = urls.iterator();
        if (!it.hasNext()) {
            return null;
        }
        RepositoryUrl result = (RepositoryUrl) it.next();
        while (result != null && it.hasNext()) {
            result = commonAncestor(result, (RepositoryUrl) it.next());
        }
        return result;
    }

    SVNURL toSvnUrl() {
        return url;
    }

    SVNURL getSvnUrl() {
        return url;
    }

    /**
     * The encoded URL text.
     */
    /**
     * Orders URLs by their encoded text.
     */
    public int compareTo(Object other) {
        return asString().compareTo(((RepositoryUrl) other).asString());
    }

    String asString() {
        return url.toString();
    }

    String getUrl() {
        return url.toString();
    }

    String getUrlString() {
        return url.toString();
    }

    /**
     * The decoded URL text, as shown to the user and typed into URL fields.
     */
    String toUrlString() {
        return url.toDecodedString();
    }

    String toDisplayString() {
        return url.toDecodedString();
    }

    String getDisplayName() {
        return url.toDecodedString();
    }

    String displayName() {
        return url.toDecodedString();
    }

    String getDisplayString() {
        return url.toDecodedString();
    }

    String getText() {
        return url.toDecodedString();
    }

    String getLabel() {
        return url.toDecodedString();
    }

    String getScheme() {
        return url.getProtocol();
    }

    String getHost() {
        return url.getHost();
    }

    /**
     * Null where the URL names no port of its own.
     */
    Integer getPort() {
        return url.hasPort() ? Integer.valueOf(url.getPort()) : null;
    }

    String getUserInfo() {
        return url.getUserInfo();
    }

    /**
     * The decoded path, e.g. "/repos/trunk".
     */
    String getPath() {
        return url.getPath();
    }

    /**
     * The last path segment, or "" for a URL without a path.
     */
    String getName() {
        return SVNPathUtil.tail(url.getPath());
    }

    /**
     * Null for a URL without a path.
     */
    RepositoryUrl getParent() {
        String path = url.getPath();
        if (path.length() == 0 || "/".equals(path)) {
            return null;
        }
        try {
            SVNURL parent = url.removePathTail();
            return new RepositoryUrl(parent, root != null && pathBelow(root.getPath(), parent.getPath()) != null ? root : null);
        } catch (SVNException e) {
            throw new ConsistencyException(e);
        }
    }

    /**
     * The repository root this URL was built from, or null where it is not known.
     */
    RepositoryUrl getRootUrl() {
        return root != null ? new RepositoryUrl(root, root) : null;
    }

    /**
     * Same scheme, host and port; the user name does not count.
     */
    private boolean sameServer(RepositoryUrl other) {
        return url.getProtocol().equals(other.url.getProtocol()) && url.getHost().equalsIgnoreCase(other.url.getHost())
                && url.getPort() == other.url.getPort();
    }

    /**
     * True when other is this URL or lies below it; the user name does not count.
     */
    boolean isAncestorOf(RepositoryUrl other) {
        return other != null && sameServer(other) && pathBelow(url.getPath(), other.url.getPath()) != null;
    }

    /**
     * childPath below parentPath without a leading slash ("" when equal), or null when it is not
     * below.
     */
    private static String pathBelow(String parentPath, String childPath) {
        String parent = parentPath.endsWith("/") ? parentPath.substring(0, parentPath.length() - 1) : parentPath;
        if (childPath.equals(parent)) {
            return "";
        }
        return childPath.startsWith(parent + "/") ? childPath.substring(parent.length() + 1) : null;
    }

    boolean contains(RepositoryUrl other) {
        return isAncestorOf(other);
    }

    boolean matches(RepositoryUrl other) {
        return isAncestorOf(other);
    }

    boolean covers(RepositoryUrl other) {
        return isAncestorOf(other);
    }

    boolean startsWith(RepositoryUrl other) {
        return other != null && other.isAncestorOf(this);
    }

    /**
     * True when this URL is other or lies below it.
     */
    boolean isUnder(RepositoryUrl other) {
        return other != null && other.isAncestorOf(this);
    }

    /**
     * True when other is this URL or lies within it.
     */
    boolean isWithin(RepositoryUrl other) {
        return isAncestorOf(other);
    }

    /**
     * This URL's path below base, or null when it is not below base (the empty path when equal).
     */
    ModelPath relativeTo(RepositoryUrl base) {
        if (base == null || !base.isAncestorOf(this)) {
            return null;
        }
        return ModelPath.parse(pathBelow(base.url.getPath(), url.getPath()));
    }

    ModelPath relativePath(RepositoryUrl base) {
        return relativeTo(base);
    }

    ModelPath pathWithin(RepositoryUrl base) {
        return relativeTo(base);
    }

    ModelPath relativePathFrom(RepositoryUrl base) {
        return relativeTo(base);
    }

    /**
     * The path between the two URLs, whichever of them is the ancestor; null when neither is.
     */
    ModelPath getRelativePath(RepositoryUrl other) {
        ModelPath path = relativeTo(other);
        return path != null || other == null ? path : other.relativeTo(this);
    }

    ModelPath toRepositoryPath(RepositoryUrl other) {
        return getRelativePath(other);
    }

    ModelPath getPathIn(RepositoryUrl other) {
        return getRelativePath(other);
    }

    /**
     * The path of url below this URL, or null when it is not below.
     */
    ModelPath createPath(RepositoryUrl url) {
        return url != null ? url.relativeTo(this) : null;
    }

    /**
     * The URL of path below this one; the root, where known, is kept.
     */
    RepositoryUrl resolve(RepositoryPath path) {
        String relative = path.getRelativePath();
        if (relative.length() == 0) {
            return this;
        }
        try {
            return new RepositoryUrl(url.appendPath(relative, false), root);
        } catch (SVNException e) {
            throw new ConsistencyException(e);
        }
    }

    RepositoryUrl join(RepositoryPath path) {
        return resolve(path);
    }

    RepositoryUrl append(RepositoryPath path) {
        return resolve(path);
    }

    RepositoryUrl toRepositoryUrl(RepositoryPath path) {
        return resolve(path);
    }

    /**
     * The URL of path below this one, taken as the repository root where no root is known yet.
     */
    RepositoryUrl withPath(RepositoryPath path) {
        RepositoryUrl result = resolve(path);
        return new RepositoryUrl(result.url, root != null ? root : url);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RepositoryUrl && url.equals(((RepositoryUrl) o).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
