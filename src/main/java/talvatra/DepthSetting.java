package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * How deep an operation reaches below a directory, as Subversion's depths: the item only, its
 * files, its immediate children, or everything below. Settings store a depth by its id.
 */
public final class DepthSetting extends EnumBase {
    public static final DepthSetting EMPTY = new DepthSetting("empty");
    public static final DepthSetting FILES = new DepthSetting("files");
    public static final DepthSetting IMMEDIATES = new DepthSetting("immediates");
    public static final DepthSetting INFINITY = new DepthSetting("infinity");

    /**
     * The four depths in increasing order; reading a stored depth looks its id up here.
     */
    public static final List ALTERNATE = Collections.unmodifiableList(Arrays.asList(new DepthSetting[] {
        EMPTY, FILES, IMMEDIATES, INFINITY
    }));

    /**
     * The names callers use for the depth they start with or mean: fully recursive unless a
     * caller chooses otherwise, and a non-recursive checkout that takes the directory's files, as
     * "svn checkout -N" does.
     */
    public static final DepthSetting DEFAULT = INFINITY;
    public static final DepthSetting ADD_DEFAULT = INFINITY;
    public static final DepthSetting RECURSIVE = INFINITY;
    public static final DepthSetting NON_RECURSIVE = FILES;
    public static final DepthSetting CHILDREN = IMMEDIATES;
    public static final DepthSetting IMMEDIATE = IMMEDIATES;

    private DepthSetting(String id) {
        super(id);
    }
}
