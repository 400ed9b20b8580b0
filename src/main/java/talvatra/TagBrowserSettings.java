package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The tag and branch layouts a project knows for its repositories, as the tag browser and the
 * tag/branch dialogs use them. The list is kept in the order the layouts were added.
 */
public final class TagBrowserSettings implements Copyable, Configuration {
    private final List layouts = new ArrayList();

    /**
     * The live list of TagBranchLayout entries.
     */
    public List getLayouts() {
        return layouts;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeList("layouts", layouts);
    }

    /**
     * A missing key keeps the current layouts.
     */
    public void readFrom(@NotNull Reader reader) {
        reader.readList("layouts", layouts);
    }
}
