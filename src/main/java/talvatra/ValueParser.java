package talvatra;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parses property texts of the form "name=value", one property a line, into a name-to-value map
 * in their order. Lines without '=' are skipped.
 */
final class ValueParser {
    private ValueParser() {
    }

    static Map<String, String> parse(String text) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (String line : text.split("\r\n|\r|\n")) {
            int separator = line.indexOf('=');
            if (separator > 0) {
                values.put(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
            }
        }
        return values;
    }
}
