/*
 * Marks a panel's title bar active when the registry's selection is that same panel object, and
 * inactive for any other selection.
 */
package talvatra;

class SelectionSync implements PaneGroup.PaneListener {

    final DockablePanel panel;
    final TitleBar titleBar;
    final DockingPanel owner;

    SelectionSync(DockingPanel dockingPanel, DockablePanel panel, TitleBar titleBar) {
        owner = dockingPanel;
        this.panel = panel;
        this.titleBar = titleBar;
    }

    public void selectionChanged(Object selection) {
        boolean selected = selection == panel;
        titleBar.setActive(selected);
    }
}
