package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * A wizard step based on a validator.
 */
public abstract class ValidatedStep extends WizardPage
{
    private final InputValidator validator;
    /**
     * This is true between onEnter and onExit. Validations requested outside that span are
     * deferred through pendingValidation.
     */
    private boolean initialized;
    private boolean pendingValidation;

    protected ValidatedStep(@NotNull String title, @NotNull WizardDialog2 dialog)
    {
        super(title, dialog);

        this.validator = new StepValidator(this, dialog);
    }

    @Override
    public void onEnter()
    {
        super.onEnter();

        validator.install();
        initialized = true;

        // A validation deferred before installation runs once, right after install.
        if (pendingValidation)
            validator.revalidate();
    }

    @Override
    public void onShow()
    {
        // super.onShow is not called, so the status text is not reset here. onHide clears the
        // header text instead.
        validator.setListening(true);
    }

    @Override
    public void onHide()
    {
        super.onHide();

        // validate only when we're initialized
        if (initialized)
            validator.revalidate();
        else
            pendingValidation = true;

        // This runs whether or not the validator is initialized.
        validateCurrent();
        // reset summary text
        getDialog().setHeaderText((String)null);
    }

    @Override
    public void onDismiss()
    {
        // Listening stops before the page is dismissed, so input on a hidden page triggers no
        // validation.
        validator.setListening(false);
        super.onDismiss();
    }

    @Override
    public void onExit()
    {
        super.onExit();
        initialized = false;
        // Resets the state so the next onEnter starts with nothing deferred.
        pendingValidation = false;
    }

    /**
     * Returns the panel that controls the settings of this page.
     *
     * @return the panel that controls the settings of this page.
     */
    @NotNull
    public ValidationPanel getPanel()
    {
        ValidationPanel panel = validator.getValidationPanel();
        return panel;
    }

    /**
     * Registers fields with their listeners; listeners that are form elements also validate the
     * step.
     */
    public ChangeRegistry getChangeRegistry()
    {
        return new ChangeRegistry(getPanel());
    }

    /**
     * Hook that vetoes acceptance per change source. The default accepts all.
     */
    protected boolean canAccept(ChangeSource source)
    {
        return true;
    }

    /**
     * Hook called after the validator has applied. Throwing rejects the input.
     */
    protected void onAccept()
            throws ValidationException
    {
    }

    protected final boolean validateCurrent()
    {
        // do not display any text by default
        return validateText(null);
    }

    protected final boolean validateText(String labelText)
    {
        return validator.validate(labelText);
    }
}
