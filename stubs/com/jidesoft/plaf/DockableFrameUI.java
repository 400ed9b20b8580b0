/*
 * Stand-in for part of the JIDE Docking Framework (commercial, not on Maven Central): plain Swing,
 * written from TalvaTra's callers (DockingPanel), only the members they use.
 */
package com.jidesoft.plaf;

import javax.swing.plaf.PanelUI;

/**
 * The look-and-feel delegate type of dockable frames. Callers use the class only as the anchor of
 * the frames' image resources (IconsFactory.getImageIcon(DockableFrameUI.class, ...)); this
 * stand-in ships no images, so such lookups find none.
 */
public abstract class DockableFrameUI extends PanelUI {
}
