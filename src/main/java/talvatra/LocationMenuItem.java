/*
 * Menu task that applies a remembered revision location to the owning panel, then moves focus to
 * the path field, or to the type selector when the field cannot take focus.
 */
package talvatra;

class LocationMenuItem extends Task {
    final RevisionLocation target;
    final RepositoryLocationPanel owner;

    LocationMenuItem(RepositoryLocationPanel owner, RevisionLocation target) {
        super();
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        owner.setSelection(target);

        if (owner.pathField.isFocusable()) {
            owner.pathField.requestFocus();
        } else {
            owner.typeSelector.requestFocus();
        }
    }
}
