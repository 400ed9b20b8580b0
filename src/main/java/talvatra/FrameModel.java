package talvatra;

import com.jidesoft.docking.DockContext;

/**
 * Where a docked frame first appears: its mode, the side of the window and its position among
 * the frames of that side. A frame keeps it as its context.
 */
public final class FrameModel implements DockContext {
    private int initMode;
    private int initSide;
    private int initIndex;

    public int getInitMode() {
        return initMode;
    }

    public void setInitMode(int initMode) {
        this.initMode = initMode;
    }

    public int getInitSide() {
        return initSide;
    }

    public void setInitSide(int initSide) {
        this.initSide = initSide;
    }

    public int getInitIndex() {
        return initIndex;
    }

    public void setInitIndex(int initIndex) {
        this.initIndex = initIndex;
    }
}
