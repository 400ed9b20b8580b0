/*
 * Clamps ints and doubles into a range and tests longs for range membership; inRange and isBetween
 * only forward to isInRange.
 */
package talvatra;

/**
 * Range helpers on numbers; every range includes both of its ends.
 */
final class MathUtils {
    private MathUtils() {
    }

    static int clamp(int min, int value, int max) {
        // Expects min <= max; otherwise min wins, e.g. clamp(5, 3, 2) gives 5.
        return Math.max(min, Math.min(value, max));
    }

    static double clamp(double min, double value, double max) {
        return Math.max(min, Math.min(value, max));
    }

    static boolean isInRange(long min, long value, long max) {
        return min <= value && value <= max;
    }

    static boolean inRange(long min, long value, long max) {
        return isInRange(min, value, max);
    }

    static boolean isBetween(long min, long value, long max) {
        return isInRange(min, value, max);
    }
}
