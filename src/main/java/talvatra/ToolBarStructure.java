package talvatra;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * The layout of a tool bar as the user arranged it: its actions and separators in order, and
 * whether the buttons show their text below the icons.
 */
public final class ToolBarStructure extends ToolbarSettings {
    /**
     * Registers the stored type names of tool bars and their items, and of the menu items that
     * menus share with them.
     */
    public static void register(RegistryBuilder registry) {
        registry.register("ToolBar", ToolBarStructure.class, new ToolBarFactory());
        registry.register("Separator", SeparatorItem.class, new SeparatorFactory());
        registry.register("Action", ActionItem.class, new ActionFactory());
        ToolbarSettings.registerItems(registry);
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

    /**
     * Adds a separator of fixed width.
     */
    public void addSeparator() {
        addSeparator(false);
    }

    /**
     * Adds a button for each action the source has a task for, and the separators between them;
     * a stretching separator pushes the following buttons to the far end.
     */
    public void fill(final JToolBar toolBar, final TaskSource source) {
        visit(new ItemVisitor() {
            public void visitSeparator(boolean stretching) {
                if (stretching) {
                    toolBar.add(Box.createHorizontalGlue());
                } else {
                    toolBar.addSeparator();
                }
            }

            public void visitAction(ActionModel action) {
                Task task = source.taskFor(action);
                if (task != null) {
                    JButton button = LabelledComponent.create(task, toolBar);
                    button.setHideActionText(!isShowText());
                    // A shown text stands below the icon.
                    button.setVerticalTextPosition(SwingConstants.BOTTOM);
                    button.setHorizontalTextPosition(SwingConstants.CENTER);
                }
            }
        });
    }

    /**
     * Lets the visitor see the actions and separators in order.
     */
    public void accept(final MenuItemVisitor visitor) {
        visit(new ItemVisitor() {
            public void visitSeparator(boolean stretching) {
                visitor.visitSeparator();
            }

            public void visitAction(ActionModel action) {
                visitor.visitAction(action);
            }
        });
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
