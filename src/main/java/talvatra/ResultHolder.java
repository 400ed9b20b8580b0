package talvatra;

/**
 * Holds the value a page hands to its dialog while the page builds its component.
 */
final class ResultHolder {
    private Object value;

    Object get() {
        return value;
    }

    void set(Object value) {
        this.value = value;
    }
}
