package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * The extra ("Advanced") settings of a profile editor, shown on a tab of their own in the profile
 * dialog.
 */
interface SettingsTab {
    JComponent createComponent(Container parent);
}
