package talvatra;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.jetbrains.annotations.NotNull;

/**
 * How dates and times are shown. Without a pattern of the user's, the short formats of the
 * default locale apply; a pattern (as SimpleDateFormat reads it) replaces the date and time
 * format.
 */
public final class DateFormatSettings implements Copyable {
    private String pattern;

    public DateFormatSettings() {
    }

    /**
     * The pattern of the date and time format, the user's or the one of the locale's default.
     */
    public String getPattern() {
        if (pattern != null) {
            return pattern;
        }
        DateFormat format = getDateTimeFormat();
        return format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : null;
    }

    /**
     * Null returns to the locale's default formats.
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * A new format on each call, as DateFormat instances must not be shared between threads.
     */
    public DateFormat getDateTimeFormat() {
        return pattern != null ? new SimpleDateFormat(pattern) : DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }

    public DateFormat getDateFormat() {
        return DateFormat.getDateInstance(DateFormat.SHORT);
    }

    public DateFormat getTimeFormat() {
        return DateFormat.getTimeInstance(DateFormat.SHORT);
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeString("pattern", pattern);
    }

    /**
     * A pattern SimpleDateFormat rejects makes the entry unreadable.
     */
    public void readFrom(@NotNull Reader reader) {
        String stored = reader.readString("pattern", pattern);
        if (stored != null) {
            try {
                new SimpleDateFormat(stored);
            } catch (IllegalArgumentException e) {
                throw new ReadException("Bad date format pattern '" + stored + "'", e);
            }
        }
        pattern = stored;
    }
}
