package talvatra;

/**
 * A button of a tool panel: by default it closes the panel, accepting what was chosen.
 */
class PanelAction extends Task {
    private final TitledToolPanel panel;

    PanelAction(TitledToolPanel panel, String text, int flags) {
        this.panel = panel;
        setLabel(text);
    }

    public void selectRevisions() {
        panel.closeWith(Dialog.OK);
    }

    public void run() {
        selectRevisions();
    }
}
