package talvatra;

/**
 * A part of a dialog or page that checks the input of its fields.
 */
public interface FormElement {
    /**
     * Checks the input after the given field changed.
     *
     * @throws ValidationException when the input cannot be accepted; its message says why
     */
    void validate(ChangeSource source) throws ValidationException;
}
