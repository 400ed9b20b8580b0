package talvatra;

/**
 * Applies the choice made in the merge preview's fields to the selected entries, then updates
 * the copy-from check box.
 */
final class FieldChangeListener implements ChangeSource.ValueListener {
    private final MergePreviewPanel owner;

    FieldChangeListener(MergePreviewPanel owner) {
        this.owner = owner;
    }

    public void valueChanged(ChangeSource source) {
        if (source.isEnabled()) {
            owner.applyChoices();
            owner.updateCheckBox();
        }
    }
}
