package talvatra;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Handles the links of the merge preview's warning: skip the preview for similar merges, or skip
 * the warning; both hide the warning.
 */
final class WarningLinkListener implements HyperlinkListener {
    private final MergePreferences preferences;
    private final HyperlinkPane pane;

    WarningLinkListener(MergePreferences preferences, HyperlinkPane pane) {
        this.preferences = preferences;
        this.pane = pane;
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) {
            return;
        }
        if ("skip-preview".equals(e.getDescription())) {
            preferences.setSkipSimilar(true);
        } else if ("skip-warning".equals(e.getDescription())) {
            preferences.setSkipWarning(true);
        } else {
            return;
        }
        pane.getComponent().getParent().setVisible(false);
    }
}
