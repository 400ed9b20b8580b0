package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import com.miratra.openapi.talvatra.command.commit.ICommitPhaseUi;

/**
 * Shows the page of a commit dialog to plug-ins as the UI of a commit phase.
 */
final class CommitPhaseUiAdapter implements ICommitPhaseUi {
    private final ItemView panel;

    CommitPhaseUiAdapter(ItemView panel) {
        this.panel = panel;
    }

    public String getTitle() {
        return panel.getTitle();
    }

    public JComponent createComponent(Container parent) {
        return panel.createComponent(parent);
    }
}
