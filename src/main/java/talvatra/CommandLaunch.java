package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Starts an external program on a file: %f in the command line stands for the file, otherwise
 * the file is the last argument. The file's encoding is given to the program in the environment
 * variable TALVATRA_ENCODING. A program that cannot be started is reported over the parent.
 */
final class CommandLaunch implements EditorLaunch {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.editor");

    private final String command;
    private final File file;
    private final String encoding;
    private final ParentWindow parent;

    CommandLaunch(String command, File file, String encoding, ParentWindow parent) {
        this.command = command;
        this.file = file;
        this.encoding = encoding;
        this.parent = parent;
    }

    public void launch() {
        List<String> arguments = split(command);
        boolean placed = false;
        for (int i = 0; i < arguments.size(); i++) {
            if (arguments.get(i).contains("%f")) {
                arguments.set(i, arguments.get(i).replace("%f", file.getAbsolutePath()));
                placed = true;
            }
        }
        if (!placed) {
            arguments.add(file.getAbsolutePath());
        }
        ProcessBuilder builder = new ProcessBuilder(arguments);
        builder.directory(file.isDirectory() ? file : file.getParentFile());
        if (encoding != null) {
            builder.environment().put("TALVATRA_ENCODING", encoding);
        }
        builder.inheritIO();
        try {
            builder.start();
        } catch (final IOException e) {
            LOG.error("Can't start " + arguments, e);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    Dialogs.showError("Open", "Can't start '" + command + "'.", e.getMessage(), false, parent);
                }
            });
        }
    }

    /**
     * Splits at blanks outside double quotes.
     */
    static List<String> split(String commandLine) {
        List<String> parts = new ArrayList<String>();
        StringBuilder part = new StringBuilder();
        boolean quoted = false;
        for (char c : commandLine.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            } else if (Character.isWhitespace(c) && !quoted) {
                if (part.length() > 0) {
                    parts.add(part.toString());
                    part.setLength(0);
                }
            } else {
                part.append(c);
            }
        }
        if (part.length() > 0) {
            parts.add(part.toString());
        }
        return parts;
    }
}
