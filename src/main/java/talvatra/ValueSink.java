package talvatra;

/**
 * The named values of a row, such as the properties of a revision, as columns read them.
 */
public interface ValueSink {
    Object get(String name);

    void put(String name, Object value);
}
