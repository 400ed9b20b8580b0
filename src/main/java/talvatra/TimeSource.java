package talvatra;

import java.security.SecureRandom;

/**
 * The two values a licence request carries so that each request differs: the current time and a
 * random number.
 */
final class TimeSource {
    private static final SecureRandom RANDOM = new SecureRandom();

    private TimeSource() {
    }

    /**
     * The current time in milliseconds since 1970.
     */
    static long primary() {
        return System.currentTimeMillis();
    }

    /**
     * A random non-negative number.
     */
    static long secondary() {
        return RANDOM.nextLong() & Long.MAX_VALUE;
    }
}
