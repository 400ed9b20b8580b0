/*
 * Forwards recursion-option changes to the edit dialog so it recomputes which controls are enabled
 * and selected.
 */
package talvatra;

class PropertyChangeRefresher implements OptionsChangeListener {
    final PropertyEditDialog dialog;

    PropertyChangeRefresher(PropertyEditDialog dialog) {
        this.dialog = dialog;
    }

    public void onOptionsChanged() {
        this.dialog.updateFlags();
    }
}
