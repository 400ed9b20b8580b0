/*
 * Interface for objects that bring themselves up to date through a single update call.
 */
package talvatra;

public interface Updatable {
    public void update();
}
