/*
 * Notification hook, fired for example by ChangeCheckColumn after a row toggle.
 */
package talvatra;

public interface RefreshCallback {
    void onChange();
}
