package talvatra;

import java.util.HashMap;
import java.util.Map;

/**
 * The named arrangements of the project window's docked frames over the frame layouts of the
 * settings, and the name of the one in use, which is also the one to start with.
 */
final class LayoutStore {
    private final FrameLayouts layouts;
    private final Map<String, DockLayout> byName = new HashMap<String, DockLayout>();

    LayoutStore(FrameLayouts layouts) {
        this.layouts = layouts;
    }

    /**
     * The layout of that name; the same instance on every call.
     */
    public DockLayout findLayout(String name) {
        DockLayout layout = byName.get(name);
        if (layout == null) {
            layout = new DockLayout(name, layouts);
            byName.put(name, layout);
        }
        return layout;
    }

    public String nameOf(DockLayout layout) {
        return layout != null ? layout.getName() : null;
    }

    public void setCurrentName(String name) {
        layouts.setCurrentName(name);
    }

    /**
     * The name of the layout in use when the window was last closed; null for none.
     */
    public String getStartupName() {
        return layouts.getCurrentName();
    }

    /**
     * The stored arrangement of the named layout as the docking manager reads it; null when none
     * is stored.
     */
    public byte[] loadData(String name) {
        String data = name != null ? layouts.getData(name) : null;
        return data != null ? LayoutCodec.decode(data) : null;
    }
}
