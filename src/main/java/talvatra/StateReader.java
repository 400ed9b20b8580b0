package talvatra;

/**
 * The Reader handed to Persistable state methods.
 */
public interface StateReader extends Reader {
}
