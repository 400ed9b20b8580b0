package talvatra;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Placeholders that stand for directories in paths shown or stored, such as "~" for the user's
 * home directory; substitute puts the placeholder in place of the directory a path starts with.
 */
final class Substitutions {
    private static final Substitutions INSTANCE = new Substitutions();

    static {
        INSTANCE.put("~", System.getProperty("user.home"));
    }

    private final Map<String, String> values = new LinkedHashMap<String, String>();

    /**
     * The shared substitutions for paths shown to the user.
     */
    static Substitutions instance() {
        return INSTANCE;
    }

    /**
     * New substitutions that start with the shared ones.
     */
    static Substitutions create() {
        Substitutions result = new Substitutions();
        result.values.putAll(INSTANCE.values);
        return result;
    }

    void put(String placeholder, String directory) {
        values.remove(placeholder);
        values.put(placeholder, directory);
    }

    /**
     * One "placeholder=directory" line per entry.
     */
    String asText() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
        }
        return text.toString();
    }

    /**
     * The path with its leading directory replaced by its placeholder: the longest directory
     * wins, and of equal ones the one put last. A path under none is returned as it is.
     */
    String substitute(String path) {
        String bestPlaceholder = null;
        String bestDirectory = null;
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String directory = entry.getValue();
            if (directory == null || directory.length() == 0) {
                continue;
            }
            boolean matches = path.equals(directory)
                    || path.startsWith(directory.endsWith(File.separator) ? directory : directory + File.separator);
            if (matches && (bestDirectory == null || directory.length() >= bestDirectory.length())) {
                bestPlaceholder = entry.getKey();
                bestDirectory = directory;
            }
        }
        return bestPlaceholder != null ? bestPlaceholder + path.substring(bestDirectory.length()) : path;
    }
}
