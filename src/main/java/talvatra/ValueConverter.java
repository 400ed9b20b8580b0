package talvatra;

/**
 * Makes the plug-in API's object for one of the program's objects; EntityCache calls it once per
 * object.
 */
public interface ValueConverter {
    Object create(Object value);
}
