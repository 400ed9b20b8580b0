/*
 * Stores repository URLs and paths as string entries: a URL through asString and
 * RepositoryUrl.parse, and a path through getPath and ModelPath.parse.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Stores repository URLs (encoded) and repository paths in settings entries.
 */
final class SettingsValues {
    private SettingsValues() {
    }

    static void write(SettingsWriter writer, String key, RepositoryUrl value) {
        writer.writeString(key, value != null ? value.asString() : null);
    }

    static void write(SettingsWriter writer, String key, RepositoryPath value) {
        writer.writeString(key, value != null ? value.getPath() : null);
    }

    /**
     * The default is passed in its string form, so a missing key falls back to it, while a stored
     * null entry returns null without parsing.
     */
    static RepositoryUrl read(Reader reader, String key, RepositoryUrl defaultValue) {
        String text = reader.readString(key, defaultValue != null ? defaultValue.asString() : null);
        if (text == null) {
            return null;
        }
        // Text that is not a valid URL ends as a ReadException that names the key.
        try {
            return RepositoryUrl.parse(text);
        } catch (SVNException e) {
            throw new ReadException("Bad URL '" + text + "' for " + key, e);
        }
    }

    static ModelPath read(Reader reader, String key, RepositoryPath defaultValue) {
        return ModelPath.parse(reader.readString(key, defaultValue != null ? defaultValue.getPath() : null));
    }
}
