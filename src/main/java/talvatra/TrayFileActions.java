package talvatra;

import java.io.File;

import javax.swing.JFileChooser;

import org.jetbrains.annotations.NotNull;

/**
 * The tray menu's file command: it asks for a working copy directory and hands it to the
 * acceptor, which opens its project in the main window.
 */
final class TrayFileActions {
    private TrayFileActions() {
    }

    @NotNull
    static Task create(@NotNull FileAcceptor acceptor) {
        return new OpenWorkingCopyTask(acceptor);
    }

    private static final class OpenWorkingCopyTask extends Task {
        private final FileAcceptor acceptor;

        OpenWorkingCopyTask(FileAcceptor acceptor) {
            this.acceptor = acceptor;
            setLabel(StartTexts.getOpenWorkingCopyLabel());
            setDescription(StartTexts.getOpenWorkingCopyDescription());
        }

        public void run() {
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle(StartTexts.getNoWorkingCopyTitle());
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (chooser.showOpenDialog(AppInfo.getInstance().getParentWindow().getWindow()) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File directory = chooser.getSelectedFile();
            acceptor.accept(directory);
        }
    }
}
