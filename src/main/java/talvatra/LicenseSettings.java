package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The "license" section of settings.xml; enabled says whether leaving the program with a
 * project open asks for confirmation first.
 */
public final class LicenseSettings implements Copyable {
    private boolean enabled;

    public static Registry create() {
        RegistryBuilder registry = new RegistryBuilder();
        registry.register("LicenseSettings", LicenseSettings.class, LicenseSettings::new);
        return registry;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeBoolean("enabled", enabled);
    }

    public void readFrom(@NotNull Reader reader) {
        enabled = reader.readBoolean("enabled", enabled);
    }
}
