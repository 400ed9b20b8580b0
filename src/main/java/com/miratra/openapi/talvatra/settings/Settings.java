package com.miratra.openapi.talvatra.settings;

/**
 * The string values a plug-in keeps in the program's settings, by key.
 */
public interface Settings {
    /**
     * The stored value, or defaultValue when the key has none.
     */
    String getString(String key, String defaultValue);

    void putString(String key, String value);

    void removeValue(String key);
}
