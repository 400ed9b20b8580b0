package talvatra;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs the configured external compare tool in the background, with the ${name} placeholders of
 * its arguments replaced by the given values; a tool that cannot be started is reported.
 */
final class ExternalCompare implements FileCompare, Runnable {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.compare");

    private final ExternalCompareSettings settings;
    private final Map values;
    private final String title;
    private final Runnable onFinish;
    private final AppContext context;
    private final ParentWindow errorReporter;

    /**
     * @param onFinish run after the tool exits; may be null
     */
    ExternalCompare(ExternalCompareSettings settings, Map values, String title, Runnable onFinish, AppContext context,
                    ParentWindow errorReporter) {
        this.settings = settings;
        this.values = values;
        this.title = title;
        this.onFinish = onFinish;
        this.context = context;
        this.errorReporter = errorReporter;
    }

    public void start() {
        context.execute(this);
    }

    /**
     * The command: the executable and each argument word, with the values put in.
     */
    List<String> buildCommand() {
        List<String> command = new ArrayList<String>();
        command.add(settings.getExecutable());
        for (String word : CommandLaunch.split(settings.getArguments())) {
            for (Object key : values.keySet()) {
                Object value = values.get(key);
                word = word.replace("${" + key + "}", value != null ? value.toString() : "");
            }
            command.add(word);
        }
        return command;
    }

    public void run() {
        List<String> command = buildCommand();
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getInputStream().transferTo(OutputStream.nullOutputStream());
            process.waitFor();
        } catch (IOException e) {
            LOG.warn("Could not run " + command, e);
            Initializer.invokeLater(() -> Dialogs.showError(title, "Could not start the external tool " + settings.getExecutable() + ".",
                    e.getMessage(), false, errorReporter));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (onFinish != null) {
                onFinish.run();
            }
        }
    }
}
