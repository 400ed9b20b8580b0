/*
 * A closed set of three named range modes: ALL, TIME and DAYS. The private constructor blocks
 * other instances, and VALUES lists them in that order as an unmodifiable list.
 */
package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class LogRangeMode extends EnumBase
{

    public static final LogRangeMode ALL =
            new LogRangeMode("all");
    public static final LogRangeMode TIME =
            new LogRangeMode("time");
    public static final LogRangeMode DAYS =
            new LogRangeMode("days");

    public static final List VALUES =
            Collections.unmodifiableList(Arrays.asList(
            new LogRangeMode[]
                    {
                            ALL, TIME, DAYS
                    }));

    private LogRangeMode(String name)
    {
        super(name);
    }

}
