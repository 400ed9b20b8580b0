package talvatra;

import java.io.File;
import java.io.IOException;

/**
 * Shows a file in the platform's file manager (the Finder, the Explorer, or the file manager
 * opened on its directory) in the background; a failure is handed to the subclass on the event
 * thread.
 */
abstract class ErrorHandlerBase {
    private final AppContext appContext;

    protected ErrorHandlerBase(AppContext appContext) {
        this.appContext = appContext;
    }

    /**
     * Called on the event thread when the file could not be shown.
     */
    protected abstract void onRevealFailed(IOException e, File file);

    public void reveal(final File file) {
        appContext.execute(new Runnable() {
            public void run() {
                try {
                    start(file);
                } catch (final IOException e) {
                    Initializer.invokeLater(new Runnable() {
                        public void run() {
                            onRevealFailed(e, file);
                        }
                    });
                }
            }
        });
    }

    private static void start(File file) throws IOException {
        String[] command;
        if (Platform.isMac()) {
            command = new String[] {"open", "-R", file.getAbsolutePath()};
        } else if (Platform.isWindows()) {
            command = new String[] {"explorer", "/select," + file.getAbsolutePath()};
        } else {
            File directory = file.isDirectory() ? file : file.getAbsoluteFile().getParentFile();
            command = new String[] {"xdg-open", directory.getAbsolutePath()};
        }
        Process process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        process.getOutputStream().close();
    }
}
