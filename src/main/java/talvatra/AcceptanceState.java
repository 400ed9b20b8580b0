package talvatra;

import java.util.Arrays;
import java.util.List;

/**
 * Whether the user has accepted the settings of an SSH location: not yet asked, accepted,
 * rejected, or asked and not yet answered.
 */
public final class AcceptanceState extends EnumBase {
    public static final AcceptanceState UNKNOWN = new AcceptanceState("unknown");
    public static final AcceptanceState ACCEPTED = new AcceptanceState("accepted");
    public static final AcceptanceState REJECTED = new AcceptanceState("rejected");
    public static final AcceptanceState PROMPTED = new AcceptanceState("prompted");

    private static final List VALUES = Arrays.asList(new AcceptanceState[] {UNKNOWN, ACCEPTED, REJECTED, PROMPTED});

    private AcceptanceState(String id) {
        super(id);
    }

    public static void write(SettingsWriter writer, String key, AcceptanceState state) {
        Settings2.writeEnum(writer, key, state);
    }

    public static AcceptanceState read(Reader reader, String key, AcceptanceState defaultValue) {
        return (AcceptanceState) Settings2.readEnum(reader, key, defaultValue, VALUES);
    }
}
