package talvatra;

/**
 * Utility methods for numbers.
 */
public class NumberUtils {

    /**
     * Returns the number of digits that the passed number consists of (e.g. 1354 has 4 digits). A negative number
     * is counted with one digit more (e.g. -12 has 3 digits.)
     *
     * @param number any number
     * @return the number of digits the number consists of.
     */
    public static int countDigits(long number) {
        if (number == 0) {
            return 1;
        }

        int digits = number > 0 ? 0 : 1;
        number = Math.abs(number);
        // Example with -120: digits starts at 1, then 120 becomes 12, then 1, then 0, adding 3 for
        // a total of 4.
        while (number > 0) {
            digits++;
            number /= 10;
        }

        return digits;
    }
}
