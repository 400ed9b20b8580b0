package talvatra;

import javax.swing.UIManager;

/**
 * Sets Swing up once, before the first component or icon is made: the look and feel of the
 * platform.
 */
final class SwingSetup {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.ui");
    private static boolean applied;

    private SwingSetup() {
    }

    static synchronized void apply() {
        if (applied) {
            return;
        }
        applied = true;
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            LOG.warn("Could not set the system look and feel: " + e.getMessage());
        }
    }
}
