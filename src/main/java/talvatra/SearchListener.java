/*
 * Passes each value change of the search text field on as LogSearchPanel.fireChange, so the
 * panel's observers see every edit; a null sender is rejected.
 */
package talvatra;

class SearchListener implements
        ChangeListener3 {
    final LogSearchPanel owner;

    SearchListener(LogSearchPanel logSearchPanel) {
        owner = logSearchPanel;
    }

    public void valueChanged(ChangeSource sender) {
        if (sender == null) {
            throw new IllegalArgumentException(
                    "Argument 0 for @NotNull parameter must not be null");
        }
        owner.fireChange();
    }
}
