package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * An external program that opens files whose names match its patterns (comma-separated, with
 * '*' and '?' wildcards); the file is passed as the program's last argument.
 */
final class Editor implements Copyable {
    private String patterns;
    private String command;

    Editor() {
    }

    Editor(String patterns, String command) {
        this.patterns = patterns;
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    /**
     * The program ready to open file; encoding is the file's encoding, null for the default.
     */
    public EditorLaunch prepareLaunch(File file, String encoding, Project2 project, ParentWindow parent) {
        return new CommandLaunch(command, file, encoding, parent);
    }

    /**
     * Matches the last segment of the path, so repository paths and local paths both work.
     */
    boolean matches(String path) {
        String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
        return patterns != null && new CharacterValue(patterns, ',').matches(name);
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeString("patterns", patterns);
        writer.writeString("command", command);
    }

    public void readFrom(@NotNull Reader reader) {
        patterns = reader.readString("patterns", patterns);
        command = reader.readString("command", command);
    }
}
