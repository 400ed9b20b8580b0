package talvatra;

class LocationMenuItem extends Task {
    final LocationSelection target;
    final RepositoryLocationPanel owner;

    LocationMenuItem(RepositoryLocationPanel owner, LocationSelection target) {
        super();
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onActivate() {
        owner.setSelection(target);

        if (owner.pathField.isFocusable()) {
            owner.pathField.requestFocus();
        } else {
            owner.typeSelector.requestFocus();
        }
    }
}
