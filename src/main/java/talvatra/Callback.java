/*
 * Callback with no arguments and no result, run through call().
 */
package talvatra;

public interface Callback {
    void call();
}
