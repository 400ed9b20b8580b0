package talvatra;

/**
 * A field where the user picks a repository location (a URL, optionally at a revision).
 */
public interface DefaultUrlChooser {
    /**
     * The location the field shows. With validate, a location that can't be parsed is reported to
     * the user before the exception is thrown.
     */
    RevisionLocation getSelectedLocation(boolean validate) throws CommandException;
}
