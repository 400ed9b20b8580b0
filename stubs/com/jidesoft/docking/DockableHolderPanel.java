/*
 * Stand-in for part of the JIDE Docking Framework (commercial, not on Maven Central): plain Swing,
 * written from TalvaTra's callers (DockingPanel), only the members they use.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * The panel that holds the workspace and the docked frames; its docking manager arranges them.
 */
public class DockableHolderPanel extends JPanel {
    private final DefaultDockingManager dockingManager;

    /**
     * owner is the window the panel is shown in. Frames never float out of the panel here, so no
     * floating window needs it as its owner and it is not kept.
     */
    public DockableHolderPanel(Container owner) {
        super(new BorderLayout());
        dockingManager = new DefaultDockingManager(this);
    }

    public DefaultDockingManager getDockingManager() {
        return dockingManager;
    }
}
