package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * The program that shows a local directory; the directory is passed as its last argument. It
 * starts as the desktop's file manager.
 */
final class DirectoryCommand implements Copyable {
    private String command = systemOpener();

    /**
     * The desktop's program for opening a file or directory with its default application.
     */
    static String systemOpener() {
        if (Platform.isWindows()) {
            return "explorer";
        }
        return Platform.isMac() ? "open" : "xdg-open";
    }

    /**
     * Opens the directory with the configured program.
     */
    public void open(File directory, Project2 project, ParentWindow parent) {
        new CommandLaunch(getCommand(), directory, null, parent).launch();
    }

    public String getCommand() {
        return command;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeString("command", command);
    }

    public void readFrom(@NotNull Reader reader) {
        command = reader.readString("command", command);
    }
}
