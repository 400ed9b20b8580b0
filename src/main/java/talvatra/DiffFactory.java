package talvatra;

import java.io.IOException;
import java.util.List;

/**
 * Reads the text of a file source as lines for a diff, in the encoding it knows.
 */
public interface DiffFactory {
    List<String> createSource(FileSource source) throws IOException;
}
