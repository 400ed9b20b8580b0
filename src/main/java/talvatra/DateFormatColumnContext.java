package talvatra;

import java.text.DateFormat;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Formats the dates shown in table columns with the formats of the date format settings, built
 * once when the settings are loaded.
 */
final class DateFormatColumnContext implements ColumnContext {
    private final ApplicationSettings2 settings;
    private final DateFormat dateTimeFormat;
    private final DateFormat dateFormat;
    private final DateFormat timeFormat;
    private final String pattern;

    DateFormatColumnContext(@NotNull ApplicationSettings2 settings, @NotNull DateFormat dateTimeFormat, @NotNull DateFormat dateFormat,
                            @NotNull DateFormat timeFormat, String pattern) {
        this.settings = settings;
        this.dateTimeFormat = dateTimeFormat;
        this.dateFormat = dateFormat;
        this.timeFormat = timeFormat;
        this.pattern = pattern;
    }

    /**
     * The date and time of the given date. The formats are shared, so formatting is serialized.
     */
    public String format(@NotNull Date date) {
        synchronized (dateTimeFormat) {
            return dateTimeFormat.format(date);
        }
    }

    public String formatDate(@NotNull Date date) {
        synchronized (dateFormat) {
            return dateFormat.format(date);
        }
    }

    public String formatTime(@NotNull Date date) {
        synchronized (timeFormat) {
            return timeFormat.format(date);
        }
    }

    public String getPattern() {
        return pattern;
    }

    public ApplicationSettings2 getSettings() {
        return settings;
    }
}
