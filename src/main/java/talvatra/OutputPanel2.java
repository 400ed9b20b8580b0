/*
 * Tool panel for the output view that works through its controller. Its selection is the single
 * view of the controller's tree. Creating its component builds the output tool bar and stores it
 * on the controller for later attachment.
 */
package talvatra;

import java.awt.Container;
import java.util.Collections;
import java.util.Set;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class OutputPanel2 extends ToolPanel {
    final OutputPanelController controller;

    OutputPanel2(OutputPanelController controller, String string, String string1) {
        super(string, string1);
        this.controller = controller;
    }

    @NotNull
    public Set getSelection() {
        Set components = Collections.singleton(controller.tree.getView());
        return components;
    }

    @NotNull
    @Override
    public JComponent createComponent(@NotNull Container parent) {
        controller.toolBar = ComponentFactory.createToolBar("output", parent);
        return controller.toolBar;
    }
}
