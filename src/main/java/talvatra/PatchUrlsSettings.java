/*
 * Stored settings for patch comparisons: a newest-first list of up to ten CompareSettings sources,
 * plus three whitespace and line-ending flags. create registers this class and CompareSettings
 * under their stored names, with factories that make empty instances. writeTo and readFrom save
 * and load the list and flags by key, and addLastSource keeps the list free of repeats.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class PatchUrlsSettings implements Copyable {
    /**
     * Newest first; after addLastSource it holds at most ten entries.
     */
    private final List lastSources = new ArrayList();
    private boolean ignoreEolStyle;
    private boolean ignoreAllWhitespace;
    private boolean ignoreAmountOfWhitespace;

    public static Registry create() {
        RegistryBuilder registryBuilder = new RegistryBuilder();
        registryBuilder.register("PatchUrlsSettings", PatchUrlsSettings.class, new PatchUrlsSettingsFactory());
        registryBuilder.register("PatchUrlsLastSource", CompareSettings.class, new PatchUrlsLastSourceFactory());
        return registryBuilder;
    }

    public List getLastSources() {
        // Read-only view; changes go through addLastSource.
        return Collections.unmodifiableList(lastSources);
    }

    public void addLastSource(@NotNull CompareSettings source) {
        RepositoryUrl profile = source.getProfile();
        // Iterates over a copy so entries can be removed from lastSources during the loop. An
        // entry counts as the same when profile and from-location are equal and the to-locations
        // are equal or both null.
        for (Iterator iterator = (new ArrayList(lastSources)).iterator(); iterator.hasNext();) {
            CompareSettings compareSettings = (CompareSettings) iterator.next();
            RepositoryUrl otherProfile = compareSettings.getProfile();
            if (otherProfile.equals(profile)) {
                ModelPath p1 = compareSettings.getFromLocation();
                ModelPath p2 = compareSettings.getToLocation();
                if (p1.equals(source.getFromLocation()) && Objects.equals(p2, source.getToLocation())) {
                    lastSources.remove(compareSettings);
                }
            }
        }

        // For example, with ten entries and a new source the list grows to eleven and the oldest
        // is dropped. If the source repeated entry 5, that entry was removed first and the size
        // stays ten.
        lastSources.add(0, source);
        // Keep only the ten most recent sources.
        for (; lastSources.size() > 10; lastSources.remove(lastSources.size() - 1)) {
        }
    }

    public boolean isIgnoreEolStyle() {
        return ignoreEolStyle;
    }

    public void setIgnoreEolStyle(boolean flag) {
        ignoreEolStyle = flag;
    }

    public boolean isIgnoreAllWhitespace() {
        return ignoreAllWhitespace;
    }

    public void setIgnoreAllWhitespace(boolean flag) {
        ignoreAllWhitespace = flag;
    }

    public boolean isIgnoreAmountOfWhitespace() {
        return ignoreAmountOfWhitespace;
    }

    public void setIgnoreAmountOfWhitespace(boolean flag) {
        ignoreAmountOfWhitespace = flag;
    }

    public void writeTo(@NotNull SettingsWriter settingsWriter) {
        settingsWriter.writeList("lastSources", lastSources);
        settingsWriter.writeBoolean("ignoreEolStyle", ignoreEolStyle);
        settingsWriter.writeBoolean("ignoreAllWhitespace", ignoreAllWhitespace);
        settingsWriter.writeBoolean("ignoreAmountOfWhitespace", ignoreAmountOfWhitespace);
    }

    public void readFrom(@NotNull Reader reader) throws ReadException {
        // Entries dropped here would otherwise break addLastSource, which calls equals on each
        // entry's profile and from-location.
        reader.readList("lastSources", lastSources);
        // Drop incomplete entries.
        for (Iterator iterator = lastSources.iterator(); iterator.hasNext();) {
            CompareSettings source = (CompareSettings) iterator.next();
            if (source.getProfile() == null || source.getFromLocation() == null) {
                iterator.remove();
            }
        }

        ignoreEolStyle = reader.readBoolean("ignoreEolStyle", ignoreEolStyle);
        ignoreAllWhitespace = reader.readBoolean("ignoreAllWhitespace", ignoreAllWhitespace);
        ignoreAmountOfWhitespace = reader.readBoolean("ignoreAmountOfWhitespace", ignoreAmountOfWhitespace);
    }
}
