package talvatra;

/**
 * Told when the value of a form field changes; the field is passed along.
 */
public interface ChangeListener3 extends ChangeSource.ValueListener {
}
