package talvatra;

/**
 * Rounds to the nearest integer, halves upwards.
 */
final class Rounding {
    private Rounding() {
    }

    static int round(double value) {
        return (int) Math.floor(value + 0.5);
    }
}
