package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The external compare tool: the program to run and its arguments, in which ${name} stands for a
 * value such as ${leftFile} (see {@link FileCompareSettings}).
 */
public final class ExternalCompareSettings implements Copyable {
    private String executable = "";
    private String arguments = "";

    public String getExecutable() {
        return executable;
    }

    public void setExecutable(String executable) {
        this.executable = executable;
    }

    public String getArguments() {
        return arguments;
    }

    public void setArguments(String arguments) {
        this.arguments = arguments;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeString("executable", executable);
        writer.writeString("arguments", arguments);
    }

    public void readFrom(@NotNull Reader reader) {
        executable = reader.readString("executable", executable);
        arguments = reader.readString("arguments", arguments);
    }
}
