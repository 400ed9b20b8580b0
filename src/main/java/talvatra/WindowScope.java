package talvatra;

import java.awt.Component;

/**
 * Which component of a window stands for it.
 */
final class WindowScope {
    public static final WindowScope DEFAULT = new WindowScope();

    public Component of(BaseFrame frame) {
        return frame.getFrame();
    }
}
