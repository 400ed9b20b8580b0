/*
 * Holds one history entry: a profile URL plus the source location and an optional target location,
 * both stored relative to that profile and written and read under the keys "profile", "from" and
 * "to". Entries come from of, or from empty followed by readFrom.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public final class CompareSettings implements Copyable
{
    private RepositoryUrl profile;
    private ModelPath fromLocation;
    private ModelPath toLocation;

    public static CompareSettings of(@NotNull RepositoryUrl profile, @NotNull RepositoryUrl from,
                                     RepositoryUrl to)
    {
        final CompareSettings settings = new CompareSettings();

        settings.profile = profile;
        settings.fromLocation = from.relativeTo(profile);
        // A null target is allowed and stored as null; a non-null target must lie under the
        // profile, as the assertions below check.
        settings.toLocation = to != null ? to.relativeTo(profile) : null;

        Assert.check(settings.fromLocation != null);
        Assert.check(to == null || settings.toLocation != null);

        return settings;
    }

    public static CompareSettings empty()
    {
        // All three fields start as null.
        return new CompareSettings();
    }

    private CompareSettings()
    {
    }

    public RepositoryUrl getProfile()
    {
        return profile;
    }

    public ModelPath getFromLocation()
    {
        return fromLocation;
    }

    public ModelPath getToLocation()
    {
        return toLocation;
    }

    public void writeTo(@NotNull SettingsWriter w)
    {
        SettingsValues.write(w, "profile", profile);
        SettingsValues.write(w, "from", fromLocation);
        SettingsValues.write(w, "to", toLocation);
    }

    public void readFrom(@NotNull Reader r) throws ReadException
    {
        // Each read gets the current value as its last argument, which is null for an instance
        // from empty.
        profile = SettingsValues.read(r, "profile", profile);
        fromLocation = SettingsValues.read(r, "from", fromLocation);
        toLocation = SettingsValues.read(r, "to", toLocation);
    }
}
