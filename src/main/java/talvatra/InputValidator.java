package talvatra;

/**
 * Checks the fields of a wizard page and reports the first problem, or the given text when all
 * are fine. While listening, every change of a registered field checks the page again.
 */
abstract class InputValidator {
    private final ValidationPanel panel = new ValidationPanel(this);
    private boolean installed;
    private boolean listening;

    InputValidator() {
    }

    /**
     * Shows the text; warning tells whether the page may be finished.
     */
    protected abstract void showMessage(String text, boolean warning);

    /**
     * Checks one field; throws when its input cannot be accepted.
     */
    protected void apply(ChangeSource source) throws ValidationException {
        panel.validate(source);
    }

    /**
     * Only enabled fields are checked.
     */
    protected boolean isAcceptable(ChangeSource source) {
        return source.isEnabled();
    }

    ValidationPanel getValidationPanel() {
        return panel;
    }

    /**
     * From now on field changes may check the page.
     */
    void install() {
        installed = true;
    }

    void setListening(boolean listening) {
        this.listening = listening;
    }

    void revalidate() {
        validate(null);
    }

    /**
     * Checks every acceptable field in registration order.
     *
     * @return false when one field's input cannot be accepted; its message is shown
     */
    boolean validate(String okText) {
        for (ChangeSource field : panel.getFields()) {
            if (!isAcceptable(field)) {
                continue;
            }
            try {
                apply(field);
            } catch (ValidationException e) {
                showMessage(e.getMessage(), false);
                return false;
            }
        }
        showMessage(okText, true);
        return true;
    }

    void onFieldChanged() {
        if (installed && listening) {
            revalidate();
        }
    }
}
