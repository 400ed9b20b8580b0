package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * How a project opens: in a new window, in the current one, or (null) asking each time; and
 * whether closing a project window asks for confirmation.
 */
public final class ProjectOpenSettings implements Copyable {
    private Boolean openInNewWindow;
    private boolean askForClose = true;

    public Boolean getOpenInNewWindow() {
        return openInNewWindow;
    }

    public void setOpenInNewWindow(Boolean openInNewWindow) {
        this.openInNewWindow = openInNewWindow;
    }

    public boolean isAskForClose() {
        return askForClose;
    }

    public void setAskForClose(boolean askForClose) {
        this.askForClose = askForClose;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeString("openInNewWindow", openInNewWindow != null ? openInNewWindow.toString() : null);
        writer.writeBoolean("askForClose", askForClose);
    }

    public void readFrom(@NotNull Reader reader) {
        String openInNewWindow = reader.readString("openInNewWindow", this.openInNewWindow != null ? this.openInNewWindow.toString() : null);
        this.openInNewWindow = openInNewWindow != null ? Boolean.valueOf(openInNewWindow) : null;
        askForClose = reader.readBoolean("askForClose", askForClose);
    }
}
