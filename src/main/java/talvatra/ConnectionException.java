/*
 * Checked exception that adds no state or behaviour of its own to Exception.
 */
package talvatra;

public final class ConnectionException extends Exception {
}
