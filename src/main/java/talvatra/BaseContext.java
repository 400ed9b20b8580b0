package talvatra;

/**
 * The common type of the service contexts that windows read from.
 */
public interface BaseContext {
}
