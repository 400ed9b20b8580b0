/*
 * Single callback used to signal that something has changed.
 */
package talvatra;

public interface ChangeListener2 {
    void changed();
}
