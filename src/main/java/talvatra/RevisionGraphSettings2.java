package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * All global settings for the revision graph.
 */
public final class RevisionGraphSettings2 implements Copyable, RevisionGraphOptions {

    private RevisionGraphColors colors;

    /**
     * Create the settings registry.
     *
     * @return settings registry for this class
     */
    public static Registry createDescriptor() {
        final RegistryBuilder r = new RegistryBuilder();

        // The colors registry is included so that nested color settings are read and written under
        // the same root.
        r.register("RevisionGraph", RevisionGraphSettings2.class, new RevisionGraphSettingsFactory2());
        r.include(RevisionGraphColors.createRegistry());
        r.setRootName("ViewSettings");
        return r;
    }

    /**
     * Get the color settings.
     *
     * @return colors to use
     */
    public RevisionGraphColors getColors() {
        // Created lazily, so a missing or null stored value still gives usable colors.
        if (this.colors == null) {
            this.colors = new RevisionGraphColors();
        }
        return colors;
    }

    /**
     * Write the state of the component.
     *
     * @param writer the writer to write to
     */
    public void writeState(@NotNull final SettingsWriter writer) {
        // Writes the field directly. It may be null if getColors was never called and nothing was
        // read.
        writer.writeValue("colors", this.colors);
    }

    /**
     * Read/Restore the state of the component.
     *
     * @param reader the reader to use
     */
    public void readState(@NotNull final Reader reader) {
        // With a null default, a missing value may leave the field null until getColors is next
        // called.
        this.colors = (RevisionGraphColors) reader.readValue("colors", (Copyable) null);
    }
}
