package talvatra;

import java.util.Date;
import java.util.Properties;

/**
 * The details of a revision loaded after its log entry: its revision properties and the author,
 * date and message read from them. All are null until loaded.
 */
public final class EntryDetails {
    private final Properties properties;
    private final String author;
    private final Date date;
    private final String message;

    public EntryDetails(Properties properties, String author, Date date, String message) {
        this.properties = properties;
        this.author = author;
        this.date = date;
        this.message = message;
    }

    public boolean isLoaded() {
        return properties != null;
    }

    /**
     * The revision properties; empty until loaded.
     */
    public Properties getProperties() {
        return properties != null ? properties : new Properties();
    }

    public String getAuthor() {
        return author;
    }

    public Date getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }
}
