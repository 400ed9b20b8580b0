/*
 * Pulls successive runs of decimal digits out of a string. The constructor scans the first run,
 * and each later scanNumber call scans the next one, leaving the result in number and hasDigits.
 */
package talvatra;

final class NumberScanner {
    private final String text;
    private final int length;
    private int position;
    long number;
    boolean hasDigits;

    public NumberScanner(String text) {
        this.text = text;
        this.length = text.length();
        scanNumber();
    }

    /**
     * Skips non-digits until a digit appears, then accumulates until the next non-digit, which is
     * consumed too. For "ab12cd34", the first scan gives 12 and the next gives 34; once the text
     * is exhausted, number is 0 and hasDigits is false. Values beyond the long range wrap
     * silently.
     */
    public void scanNumber() {
        number = 0;
        hasDigits = false;
        while (position < length) {
            char charAt = text.charAt(position);
            position++;

            if (charAt >= '0' && charAt <= '9') {
                number = number * 10 + (charAt - '0');
                hasDigits = true;
            } else {
                if (hasDigits) {
                    break;
                }
            }
        }
    }
}
