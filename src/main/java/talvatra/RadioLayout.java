/*
 * Places radio buttons in the order added, then places the group's label.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

import org.jetbrains.annotations.NotNull;

interface RadioLayout {
    void addButton(@NotNull JRadioButton button);

    void attachLabel(@NotNull JComponent label);
}
