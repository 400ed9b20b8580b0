package talvatra;

import java.text.DateFormat;
import java.util.Date;

/**
 * Texts of the licence information page.
 */
final class InfoStrings {
    private InfoStrings() {
    }

    static String title() {
        return "Licence";
    }

    static String agreeLabel() {
        return "I accept the licence agreement";
    }

    /**
     * E.g. "Licence valid until Jan 5, 2027".
     */
    static String formatDate(Date date, DateFormat format) {
        return "Licence valid until " + format.format(date);
    }
}
