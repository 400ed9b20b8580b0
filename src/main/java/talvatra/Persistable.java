package talvatra;

/**
 * A Copyable whose state methods take the StateWriter and StateReader views.
 */
public interface Persistable extends Copyable {
}
