package talvatra;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The stored arrangements of the project window's docked frames, each under its layout name as
 * encoded text, and the name of the layout in use.
 */
public final class FrameLayouts implements Copyable {
    private final Map<String, String> layouts = new LinkedHashMap<>();
    private String currentName;

    public FrameLayouts() {
    }

    /**
     * The stored arrangement of the named layout, or null when none is stored.
     */
    public String getData(@NotNull String name) {
        return layouts.get(name);
    }

    public void setData(@NotNull String name, String data) {
        if (data != null) {
            layouts.put(name, data);
        } else {
            layouts.remove(name);
        }
    }

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    /**
     * The names and arrangements are written as two lists of the same order.
     */
    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeList("names", new ArrayList<>(layouts.keySet()));
        writer.writeList("layouts", new ArrayList<>(layouts.values()));
        writer.writeString("current", currentName);
    }

    public void readFrom(@NotNull Reader reader) {
        List names = new ArrayList(layouts.keySet());
        List data = new ArrayList(layouts.values());
        reader.readList("names", names);
        reader.readList("layouts", data);
        if (names.size() != data.size()) {
            throw new ReadException("The frame layouts hold " + names.size() + " names but " + data.size() + " layouts");
        }
        layouts.clear();
        for (int i = 0; i < names.size(); i++) {
            layouts.put((String) names.get(i), (String) data.get(i));
        }
        currentName = reader.readString("current", currentName);
    }
}
