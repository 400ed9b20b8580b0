package talvatra;

/**
 * Supplies the file filters of the views.
 */
public interface FilterSource {
}
