package talvatra;

/**
 * Creates the empty instance of a registered settings type that a Reader then fills.
 */
public interface Factory {
    Copyable create();
}
