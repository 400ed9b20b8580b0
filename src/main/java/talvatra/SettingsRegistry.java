/*
 * Keeps one StringSettings per id string and serializes them as a sorted id list followed by one
 * object per id. settingsFor and getSettings create and store an empty entry on the first request
 * for an id, so lookups never return null and every requested id is included in the next save.
 * buildRegistry registers both this class and StringSettings, so the nested objects have a factory
 * when they are read.
 */
package talvatra;

import com.miratra.openapi.talvatra.settings.Settings;
import com.miratra.openapi.talvatra.settings.SettingsProvider;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final public class SettingsRegistry implements SettingsProvider, Copyable {

  public static Registry buildRegistry() {
    final RegistryBuilder builder = new RegistryBuilder();
    builder.register("PluginsPreferences", SettingsRegistry.class, new SettingsRegistryFactory());
    builder.register("PluginPreferences", StringSettings.class, new StringSettingsFactory());
    return builder;
  }

  @NotNull
  private final Map settingsById = new HashMap<>();

  public StringSettings settingsFor(String id) {
    StringSettings stringSettings = (StringSettings) settingsById.get(id);
    if (stringSettings == null) {
      stringSettings = new StringSettings();
      settingsById.put(id, stringSettings);
    }

    return stringSettings;
  }

  public void save(@NotNull SettingsWriter writer) {
    final List ids = new ArrayList<>(settingsById.keySet());
    // Sorting gives the same output order every time, since HashMap iteration order is not
    // defined.
    Collections.sort(ids);

    writer.writeList("ids", ids);
    for (final String id : (List<String>) ids) {
      final StringSettings settings = (StringSettings) settingsById.get(id);
      writer.writeObject("id-" + id, settings);
    }
  }

  public void load(@NotNull Reader reader) {
    final ArrayList ids = new ArrayList<>();
    reader.readList("ids", ids);

    final Map loadedSettingsById = new HashMap<>();
    for (final String id : (List<String>) ids) {
      // The existing entry, or null for a new id, is passed as the default for the read.
      final StringSettings settings = (StringSettings) settingsById.get(id);
      loadedSettingsById.put(id, reader.readObject("id-" + id, settings));
    }

    // The map is replaced only after every read has finished, and ids missing from the stored list
    // are dropped.
    settingsById.clear();
    settingsById.putAll(loadedSettingsById);
  }

  public Settings getSettings(String id) {
    return settingsFor(id);
  }
}
