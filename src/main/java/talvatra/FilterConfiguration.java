package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The stored state of a project window's directory tree: the selected directory and the
 * expanded ones, as absolute paths.
 */
public final class FilterConfiguration implements Copyable {
    private String selectedPath;
    private List expandedPaths = new ArrayList();

    public FilterConfiguration() {
    }

    /**
     * The selected directory; null for none.
     */
    public String getSelectedPath() {
        return selectedPath;
    }

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
    }

    public List getExpandedPaths() {
        return Collections.unmodifiableList(expandedPaths);
    }

    public void setExpandedPaths(List expandedPaths) {
        this.expandedPaths = new ArrayList(expandedPaths);
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeString("selectedPath", selectedPath);
        writer.writeList("expandedPaths", expandedPaths);
    }

    public void readFrom(@NotNull Reader reader) {
        selectedPath = reader.readString("selectedPath", null);
        List paths = new ArrayList();
        reader.readCollection("expandedPaths", paths);
        expandedPaths = paths;
    }
}
