/*
 * Stand-in for part of the JIDE Docking Framework (commercial, not on Maven Central): plain Swing,
 * written from TalvaTra's callers (DockingPanel), only the members they use.
 */
package com.jidesoft.docking;

/**
 * Where a dockable frame starts: its mode, the side of the workspace it docks to and its index on
 * that side (frames with the same side and index share one tabbed group). The caller supplies
 * the implementation (TalvaTra's FrameModel).
 */
public interface DockContext {
    int DOCK_SIDE_NORTH = 1;
    int DOCK_SIDE_SOUTH = 2;
    int DOCK_SIDE_EAST = 4;
    int DOCK_SIDE_WEST = 8;

    /** The frame starts hidden until it is activated. */
    int STATE_HIDDEN = 1;
    /** The frame starts docked at its side. Any other mode starts it hidden; frames never float here. */
    int STATE_FRAMEDOCKED = 4;

    int getInitMode();

    void setInitMode(int initMode);

    int getInitSide();

    void setInitSide(int initSide);

    int getInitIndex();

    void setInitIndex(int initIndex);
}
