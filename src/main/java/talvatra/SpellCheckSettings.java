package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Spell checking of commit messages: whether it is on, the dictionaries found in the
 * installation, the one in use and the user's own word file. Only the switch is stored; the
 * dictionaries and the word file are found again at every start.
 */
public final class SpellCheckSettings implements Copyable {
    private boolean enabled = true;
    private File userDictionary;
    private Set dictionaries = Collections.emptySet();
    private SpellDictionary dictionary;

    /**
     * The registry that reads the "SpellCheckSettings" entries of the settings file. The stored
     * entries hold no paths, so the resolver of the settings file is not needed.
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
    }

    /**
     * A missing key keeps the current value.
     */
    public void readFrom(@NotNull Reader reader) {
        enabled = reader.readBoolean("enabled", enabled);
    }
}
