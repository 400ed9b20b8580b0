package talvatra;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The "license" section of settings.xml; enabled says whether leaving the program with a
 * project open asks for confirmation first. It also keeps what the licence information page
 * shows and records: the accepted agreement, the edition named there, the expiry date shown and
 * the user's notes. Nothing here grants an edition: the licence checker reads the licence file
 * alone.
 */
public final class LicenseSettings implements Copyable {
    private boolean enabled;
    private boolean accepted;
    private LicenseEdition edition = LicenseEdition.getDefault();
    private Date expiry;
    private final List notes = new ArrayList();

    public static Registry create() {
        RegistryBuilder registry = new RegistryBuilder();
        registry.register("LicenseSettings", LicenseSettings.class, LicenseSettings::new);
        return registry;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean getAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    /**
     * The edition the licence information page names.
     */
    LicenseEdition getFile() {
        return edition;
    }

    void setEdition(LicenseEdition edition) {
        this.edition = edition != null ? edition : LicenseEdition.getDefault();
    }

    /**
     * The expiry date the page shows; null for none.
     */
    public Date getExpiry() {
        return expiry;
    }

    /**
     * The live list of the user's notes (Strings).
     */
    public List getNotes() {
        return notes;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeBoolean("enabled", enabled);
        writer.writeBoolean("accepted", accepted);
        writer.writeString("edition", edition.getId());
        writer.writeString("expiry", expiry != null ? String.valueOf(expiry.getTime()) : null);
        writer.writeList("notes", notes);
    }

    public void readFrom(@NotNull Reader reader) {
        enabled = reader.readBoolean("enabled", enabled);
        accepted = reader.readBoolean("accepted", accepted);
        edition = LicenseEdition.forId(reader.readString("edition", edition.getId()));
        String time = reader.readString("expiry", null);
        expiry = time != null ? new Date(Long.parseLong(time)) : null;
        notes.clear();
        reader.readCollection("notes", notes);
    }
}
