package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The further repository locations the transactions view watches besides the project's own, in
 * the user's order.
 */
public final class AdditionalLocations implements Copyable {
    private final List locations = new ArrayList();

    public static Registry createRegistry() {
        RegistryBuilder registry = new RegistryBuilder();
        registry.register("AdditionalLocations", AdditionalLocations.class, AdditionalLocations::new);
        return registry;
    }

    public AdditionalLocations() {
    }

    /**
     * The live list; editors change the watched locations through it.
     */
    public List getLocations() {
        return locations;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeList("locations", locations);
    }

    /**
     * An absent entry keeps the current locations.
     */
    public void readFrom(@NotNull Reader reader) {
        reader.readList("locations", locations);
    }
}
