package talvatra;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Date formats safe to share between threads.
 */
final class DateFormats {
    private DateFormats() {
    }

    /**
     * A format that uses the given one under a lock, since DateFormat itself is not thread-safe.
     */
    public static DateFormat wrap(DateFormat format) {
        return new SynchronizedFormat(format);
    }

    /**
     * Passes every call to the wrapped format while holding its lock.
     */
    static final class SynchronizedFormat extends DateFormat {
        private final DateFormat format;

        SynchronizedFormat(DateFormat format) {
            this.format = format;
            this.calendar = format.getCalendar();
            this.numberFormat = format.getNumberFormat();
        }

        @Override
        public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
            synchronized (format) {
                return format.format(date, toAppendTo, fieldPosition);
            }
        }

        @Override
        public Date parse(String source, ParsePosition pos) {
            synchronized (format) {
                return format.parse(source, pos);
            }
        }
    }
}
