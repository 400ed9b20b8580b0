package talvatra;

/**
 * Told about an event of its source.
 */
public interface Listener<T> {
    void onEvent(T event);
}
