package talvatra;

import java.util.Date;

/**
 * A saved repository connection: its name, repository URL and when it was last used.
 */
public interface ConnectionProfile {
    String getName();

    void setName(String name);

    /**
     * The name shown in lists: the profile's name, or its URL when it has none.
     */
    default String getDisplayName() {
        return getName() != null ? getName() : String.valueOf(getUrl());
    }

    RepositoryUrl getUrl();

    /**
     * Points the profile at another URL, given in its encoded form.
     */
    void setUrl(String url);

    /**
     * Null when the profile was never used.
     */
    Date getLastUsed();
}
