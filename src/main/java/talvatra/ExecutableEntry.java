package talvatra;

/**
 * A file chooser filter that offers only files of one program name, such as "svnadmin" (with
 * ".exe" on Windows).
 */
final class ExecutableEntry extends FileFilterSpec {
    ExecutableEntry(String description, String fileName) {
        super(description, fileName);
    }
}
