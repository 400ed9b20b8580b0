package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JToolBar;

/**
 * The layout of a tool bar as the user arranged it: its actions and separators in order, and
 * whether the buttons show their text below the icons.
 */
public final class ToolBarStructure implements Copyable {
    private final List<MenuItem2> items = new ArrayList<MenuItem2>();
    private boolean showText;

    /**
     * Registers the stored type names of tool bars and their items.
     */
    public static void register(RegistryBuilder registry) {
        registry.register("ToolBar", ToolBarStructure.class, new ToolBarFactory());
        registry.register("Separator", SeparatorItem.class, new SeparatorFactory());
        registry.register("Action", ActionItem.class, new ActionFactory());
    }

    /**
     * Reads the tool bar stored under the key, or returns the default if there is none.
     */
    public static ToolBarStructure readFrom(String key, ToolBarStructure defaultValue, Reader reader) {
        ToolBarStructure stored = (ToolBarStructure) reader.readObject(key, null);
        return stored != null ? stored : defaultValue;
    }

    public ToolBarStructure() {
    }

    public void addAction(ActionModel action) {
        items.add(new ActionItem(action));
    }

    public void addSeparator() {
        items.add(SeparatorItem.create());
    }

    /**
     * Adds a button for each action the source has a task for, and the separators between them.
     */
    public void fill(final JToolBar toolBar, final TaskSource source) {
        accept(new MenuItemVisitor() {
            protected void visitSeparator() {
                toolBar.addSeparator();
            }

            protected void visitAction(ActionModel action) {
                Task task = source.taskFor(action);
                if (task != null) {
                    LabelledComponent.create(task, toolBar).setHideActionText(!showText);
                }
            }
        });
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
    public void accept(MenuItemVisitor visitor) {
        for (MenuItem2 item : new ArrayList<MenuItem2>(items)) {
            visitor.visit(item);
        }
    }

    public void write(SettingsWriter writer) {
        writer.writeList("items", items);
        writer.writeBoolean("showText", showText);
    }

    public void read(Reader reader) {
        reader.readCollection("items", items);
        showText = reader.readBoolean("showText", showText);
    }

    /**
     * Creates the empty tool bar that a stored one is read into.
     */
    private static final class ToolBarFactory implements Factory {
        public Copyable create() {
            return new ToolBarStructure();
        }
    }
}
