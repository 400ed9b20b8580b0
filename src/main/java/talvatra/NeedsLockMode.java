package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Which files get svn:needs-lock when they are added. VALUES lists the modes in declaration order.
 */
public final class NeedsLockMode extends EnumBase {
    /**
     * Must stay above the constants, because each constructor adds to it.
     */
    private static final List<NeedsLockMode> REGISTRY = new ArrayList<>();
    public static final NeedsLockMode NONE = new NeedsLockMode("none", "No files");
    public static final NeedsLockMode BINARY = new NeedsLockMode("binary", "Binary files");
    public static final NeedsLockMode ALL = new NeedsLockMode("all", "All files");
    public static final NeedsLockMode DEFAULT = NONE;
    public static final List<NeedsLockMode> VALUES = Collections.unmodifiableList(REGISTRY);

    private final String label;

    private NeedsLockMode(String name, String label) {
        super(name);
        this.label = label;
        REGISTRY.add(this);
    }

    public String getLabel() {
        return label;
    }
}
