package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The line ending that files with svn:eol-style "native" get in the working copy. DEFAULT lists
 * the styles in declaration order for reading them back.
 */
public final class NativeEolStyle extends EnumBase {
    /**
     * Must stay above the constants, because each constructor adds to it.
     */
    private static final List REGISTRY = new ArrayList();
    public static final NativeEolStyle PLATFORM_DEFAULT = new NativeEolStyle("platform-default", null);
    public static final NativeEolStyle LF = new NativeEolStyle("lf", "LF");
    public static final NativeEolStyle CR = new NativeEolStyle("cr", "CR");
    public static final NativeEolStyle CRLF = new NativeEolStyle("crlf", "CRLF");
    public static final List DEFAULT = Collections.unmodifiableList(REGISTRY);

    private final String value;

    private NativeEolStyle(String name, String value) {
        super(name);
        this.value = value;
        REGISTRY.add(this);
    }

    /**
     * The Subversion name of the line ending; PLATFORM_DEFAULT gives the running platform's.
     */
    public String getValue() {
        return value != null ? value : LineSeparator.SYSTEM.getValue();
    }
}
