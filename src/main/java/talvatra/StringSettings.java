package talvatra;

import com.miratra.openapi.talvatra.settings.Settings;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores string values by key in a map and writes them as a sorted key list followed by one "key-"
 * entry per key. load rebuilds the map from that list, using any current value as the default for
 * each read, and then replaces the whole map, so keys absent from the list are dropped.
 */
public class StringSettings implements Settings, Copyable {

  @NotNull
  private final Map values = new HashMap<>();

  public String getString(String key, String defaultValue) {
    // Because this checks containsKey rather than testing for null, a key stored with a null value
    // returns null, not defaultValue.
    return values.containsKey(key) ? (String) values.get(key) : defaultValue;
  }

  public void putString(String key, String value) {
    values.put(key, value);
  }

  public void removeValue(String key) {
    values.remove(key);
  }

  public void save(@NotNull SettingsWriter writer) {
    final List keys = new ArrayList<>(values.keySet());
    // Sorted so that the written order does not depend on HashMap iteration.
    Collections.sort(keys);

    writer.writeList("keys", keys);
    for (final String key : (List<String>) keys) {
      final String value = (String) values.get(key);
      writer.writeString("key-" + key, value);
    }
  }

  public void load(@NotNull Reader reader) {
    final ArrayList keys = new ArrayList<>();
    reader.readList("keys", keys);

    final Map loadedValues = new HashMap<>();
    for (final String key : (List<String>) keys) {
      final String value = (String) values.get(key);
      loadedValues.put(key, reader.readString("key-" + key, value));
    }

    values.clear();
    values.putAll(loadedValues);
  }
}
