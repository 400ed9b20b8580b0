package talvatra;

import javax.swing.JLabel;

/**
 * Base of the program's text labels, such as the labels of form fields.
 */
public class TextLabel extends JLabel {
    protected TextLabel() {
    }
}
