package talvatra;

import javax.swing.JButton;

/**
 * A message with exactly two answers, such as exiting now or later after a license change.
 */
final class ActivationDialog extends MessageDialog {
    private final String firstLabel;
    private final String secondLabel;
    private final boolean firstDefault;

    /**
     * @param style one of MessageDialog's styles
     * @param firstDefault whether the first answer is the default button
     */
    ActivationDialog(int style, String title, String message, String details, String firstLabel, String secondLabel,
                     boolean firstDefault, ParentWindow owner) {
        super(0, style, title, message, details, owner);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.firstDefault = firstDefault;
    }

    /**
     * Shows the dialog and waits; true when the user chose the first answer.
     */
    boolean show() {
        return showDialog() == YES;
    }

    @Override
    protected JButton createButton(ButtonHandler handler, ComponentBatch batch) {
        JButton first = buildButton(firstLabel, YES, ButtonRole.DEFAULT, handler, batch);
        JButton second = buildButton(secondLabel, NO, ButtonRole.DEFAULT, handler, batch);
        return firstDefault ? first : second;
    }
}
