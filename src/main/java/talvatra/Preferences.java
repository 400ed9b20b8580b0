package talvatra;

/**
 * Options of a log session that narrow what it shows; null where the defaults apply.
 */
public interface Preferences {
}
