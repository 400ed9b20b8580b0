package talvatra;

import javax.swing.ButtonGroup;

/**
 * The group of radio buttons of which only one is selected.
 */
public final class FieldContext extends ButtonGroup {
}
