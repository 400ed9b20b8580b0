package talvatra;

/**
 * Shows, below the accelerators table, which other menu items already use the key stroke typed
 * into the accelerator field.
 */
final class FormListener implements ChangeListener3 {
    private final AcceleratorsPanel panel;
    private final AssignContext context;

    FormListener(AcceleratorsPanel panel, AssignContext context) {
        this.panel = panel;
        this.context = context;
    }

    public void valueChanged(ChangeSource source) {
        panel.updateMessage(context);
    }
}
