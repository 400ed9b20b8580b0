/*
 * Builds the status strip shown under a file editor: a label bound to the frame's status, and a
 * StatusBarController whose status listener attach() later hands to an editor panel.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

final class EditorPanelBuilder {
    private StatusBarController editor;

    public EditorPanelBuilder() {
    }

    public JComponent build(MenuItemSourceHolder frame, Container owner) {
        PanelBuilder builder = new PanelBuilder(owner);
        StatusLabel label = builder.addLabel("");
        this.editor = new StatusBarController(builder);
        JComponent panelBuilder = builder.getPanel();
        StatusBinding.bind(frame, label, new LabelOptions(1));
        return panelBuilder;
    }

    /**
     * Must run after build(), which creates the controller; before that the field is null.
     */
    public void attach(FileEditorPanel editor) {
        editor.getEditor().setStatusListener(this.editor.getStatusListener());
    }
}
