package talvatra;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The words of one spelling dictionary, read from a Hunspell-style .dic file (a first line with
 * the word count, then one word a line, each optionally followed by "/" and affix flags).
 */
final class SpellDictionary {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.spelling");

    private final Set<String> words = new HashSet<>();
    private String language;

    /**
     * Replaces the words with those of the file. A file that cannot be read is logged and leaves
     * the dictionary empty.
     */
    public void load(@NotNull File file) {
        words.clear();
        try (BufferedReader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            String line = in.readLine();
            // The first line holds the word count only when it is a number.
            if (line != null && !line.trim().matches("\\d+")) {
                addWord(line);
            }
            while ((line = in.readLine()) != null) {
                addWord(line);
            }
        } catch (IOException e) {
            LOG.error("Could not read the dictionary " + file.getAbsolutePath(), e);
            words.clear();
        }
    }

    private void addWord(String line) {
        int flags = line.indexOf('/');
        String word = (flags >= 0 ? line.substring(0, flags) : line).trim();
        if (!word.isEmpty()) {
            words.add(word);
        }
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean contains(String word) {
        return words.contains(word);
    }
}
