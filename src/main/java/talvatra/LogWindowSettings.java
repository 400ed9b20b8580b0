package talvatra;

/**
 * The display state of a log window: whether its primary and secondary panes show (switched by
 * the Window menu's toggles) and the window's custom menu items.
 */
public final class LogWindowSettings {
    private final Flag primary = new Flag(true);
    private final Flag secondary = new Flag(true);
    private final MenuCallback menuBarSettings;

    public LogWindowSettings(MenuCallback menuBarSettings) {
        this.menuBarSettings = menuBarSettings;
    }

    public BooleanSetting getPrimaryToggle() {
        return primary;
    }

    public BooleanSetting getSecondaryToggle() {
        return secondary;
    }

    /**
     * Fills the custom items of the window's menu bar (such as the list of windows).
     */
    public MenuCallback getMenuBarSettings() {
        return menuBarSettings;
    }

    /**
     * One shown/hidden flag.
     */
    private static final class Flag implements BooleanSetting {
        private boolean value;

        Flag(boolean value) {
            this.value = value;
        }

        public synchronized boolean get() {
            return value;
        }

        public synchronized void set(boolean value) {
            this.value = value;
        }
    }
}
