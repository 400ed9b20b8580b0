package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * The tool bar as the user arranged it: its actions and separators (fixed or stretching) in
 * order, and whether the buttons show their text below the icons.
 */
public class ToolbarSettings implements Copyable {
    private final List items = new ArrayList();
    private boolean showText;

    /**
     * Registers the stored type names of the tool bar's items.
     */
    public static void registerItems(RegistryBuilder registry) {
        registry.register("ToolbarSeparator", StretchingSetting.class, new SeparatorFactory());
        registry.register("ToolbarAction", ActionIdSetting.class, new ActionFactory());
    }

    public void addAction(@NotNull ActionModel action) {
        items.add(new ActionIdSetting(action));
    }

    public void addSeparator(boolean stretching) {
        items.add(new StretchingSetting(stretching));
    }

    /**
     * Removes all items; the show-text flag stays.
     */
    public void clear() {
        items.clear();
    }

    public boolean isShowText() {
        return showText;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    /**
     * Lets the visitor see the actions and separators in order.
     */
    public void visit(ItemVisitor visitor) {
        for (Object item : new ArrayList(items)) {
            ((Setting) item).accept(visitor);
        }
    }

    public void write(@NotNull SettingsWriter writer) {
        writer.writeList("items", items);
        writer.writeBoolean("showText", showText);
    }

    public void read(@NotNull Reader reader) {
        items.clear();
        reader.readCollection("items", items);
        showText = reader.readBoolean("showText", showText);
    }

    /**
     * Creates a separator for the reader to fill.
     */
    private static final class SeparatorFactory implements Factory {
        public Copyable create() {
            return StretchingSetting.create();
        }
    }

    /**
     * Creates an action item for the reader to fill.
     */
    private static final class ActionFactory implements Factory {
        public Copyable create() {
            return ActionIdSetting.create();
        }
    }
}
