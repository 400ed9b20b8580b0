/*
 * Fixed set of three named modes that register themselves in a shared, read-only list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ExternalsMode extends EnumBase {
    /**
     * Must precede the constants: static fields initialize top to bottom, so otherwise the
     * constructor would add to a null list.
     */
    private static final List instances = new ArrayList();

    public static final List values = Collections.unmodifiableList(instances);

    public static final ExternalsMode OFF = new ExternalsMode("off");
    public static final ExternalsMode COMMAND_LINE = new ExternalsMode("command-line");
    public static final ExternalsMode CUSTOM = new ExternalsMode("custom");

    private ExternalsMode(String name) {
        super(name);

        instances.add(this);
    }
}
