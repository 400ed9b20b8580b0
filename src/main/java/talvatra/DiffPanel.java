package talvatra;

import javax.swing.JComponent;

/**
 * Extra content a comparison window shows below the compared texts.
 */
public interface DiffPanel {
    JComponent getComponent();
}
