/*
 * Whenever the conflict list reports a change, hands the list's current item to the panel's
 * select. That saves the previous entry's edits and loads the new one.
 */
package talvatra;

class ConflictSelectionAdapter implements ChangeListener3 {
    final ConflictResolutionPanel owner;

    ConflictSelectionAdapter(ConflictResolutionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ChangeSource source) {
        if (source == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        this.owner.select((ChangeListData) this.owner.list.getSelectedItem());
    }
}
