package talvatra;

import java.io.File;
import java.util.regex.Pattern;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter by a name pattern such as "*.diff", or several joined by ';'; directories
 * always pass so the user can move between them.
 */
class FileFilterSpec extends FileFilter {
    private final String description;
    private final String pattern;
    private final Pattern regex;

    FileFilterSpec(String description, String pattern) {
        this.description = description;
        this.pattern = pattern;
        this.regex = Pattern.compile(toRegex(pattern), Pattern.CASE_INSENSITIVE);
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || regex.matcher(file.getName()).matches();
    }

    /**
     * For example "Patch File (*.diff)".
     */
    @Override
    public String getDescription() {
        return description.indexOf('(') >= 0 ? description : description + " (" + pattern + ")";
    }

    public String getPattern() {
        return pattern;
    }

    private static String toRegex(String glob) {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < glob.length(); i++) {
            char c = glob.charAt(i);
            if (c == ';') {
                regex.append('|');
            } else if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return regex.toString();
    }
}
