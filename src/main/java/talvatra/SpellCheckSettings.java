package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Spell checking of commit messages: whether it is on, the dictionaries found in the
 * installation, the one in use and the user's own word file. Only the switch and the user's word
 * file are stored; the dictionaries are found again at every start.
 */
public final class SpellCheckSettings implements Copyable {
    private boolean enabled = true;
    private File userDictionary;
    private Set dictionaries = Collections.emptySet();
    private SpellDictionary dictionary;

    /**
     * The registry that reads the "SpellCheckSettings" entries of the settings file. File entries
     * go through the writer and reader, which apply the resolver of the settings file themselves.
     */
    public static Registry create(@NotNull FileResolver2 pathResolver) {
        RegistryBuilder registry = new RegistryBuilder();
        registry.register("SpellCheckSettings", SpellCheckSettings.class, SpellCheckSettings::new);
        return registry;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public File getUserDictionary() {
        return userDictionary;
    }

    public void setUserDictionary(File userDictionary) {
        this.userDictionary = userDictionary;
    }

    /**
     * The SpellDictionary entries to choose from.
     */
    public Set getDictionaries() {
        return dictionaries;
    }

    public void setDictionaries(@NotNull Set dictionaries) {
        this.dictionaries = dictionaries;
    }

    public SpellDictionary getDictionary() {
        return dictionary;
    }

    public void setDictionary(SpellDictionary dictionary) {
        this.dictionary = dictionary;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeBoolean("enabled", enabled);
        writer.writeFile("userDictionary", userDictionary);
    }

    /**
     * Missing keys keep the current values.
     */
    public void readFrom(@NotNull Reader reader) {
        enabled = reader.readBoolean("enabled", enabled);
        userDictionary = reader.readFile("userDictionary", userDictionary);
    }
}
