package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * Joins the texts of a status model into the one line its label shows.
 */
final class StatusFormat {
    private final String separator;

    private StatusFormat(String separator) {
        this.separator = separator;
    }

    public static StatusFormat create() {
        return new StatusFormat(" - ");
    }

    public String format(List texts) {
        StringBuilder builder = new StringBuilder();
        for (Iterator it = texts.iterator(); it.hasNext();) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(it.next());
        }
        return builder.toString();
    }
}
