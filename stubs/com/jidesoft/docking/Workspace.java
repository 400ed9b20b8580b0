/*
 * Stand-in for part of the JIDE Docking Framework (commercial, not on Maven Central): plain Swing,
 * written from TalvaTra's callers (DockingPanel), only the members they use.
 */
package com.jidesoft.docking;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * The central area of a docking holder that the docked frames surround; the caller adds its own
 * main component to it.
 */
public class Workspace extends JPanel {
    private Component defaultFocusComponent;

    Workspace() {
        super(new BorderLayout());
    }

    public Component getDefaultFocusComponent() {
        return defaultFocusComponent;
    }

    /** Receives the focus when the active frame is hidden. */
    public void setDefaultFocusComponent(Component defaultFocusComponent) {
        this.defaultFocusComponent = defaultFocusComponent;
    }

    /** Gives the focus to the default focus component, if one is set. */
    void focusDefault() {
        if (defaultFocusComponent != null) {
            defaultFocusComponent.requestFocusInWindow();
        }
    }
}
