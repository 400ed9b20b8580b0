/*
 * Single no-argument callback that the view filter toggles receive when constructed.
 */
package talvatra;

public interface Callback2 {

    void execute();
}
