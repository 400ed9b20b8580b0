package talvatra;

/**
 * A value that one piece of code sets and another reads, such as a message handed from a
 * background job to a dialog.
 */
final class Holder {
    private volatile Object value;

    public Object get() {
        return value;
    }

    public void set(Object value) {
        this.value = value;
    }
}
