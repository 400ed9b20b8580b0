package talvatra;

import java.awt.Rectangle;

import org.jetbrains.annotations.NotNull;

/**
 * The stored placement of a window or dialog: its bounds, null until first stored, and whether it
 * was maximized.
 */
public abstract class SettingsBase implements Persistable {
    private Rectangle bounds;
    private boolean maximized;

    protected SettingsBase() {
    }

    /**
     * Takes over the placement of another window's settings.
     */
    protected SettingsBase(@NotNull SettingsBase original) {
        this.bounds = original.bounds != null ? new Rectangle(original.bounds) : null;
        this.maximized = original.maximized;
    }

    public Rectangle getBounds() {
        return bounds != null ? new Rectangle(bounds) : null;
    }

    public void setBounds(Rectangle bounds) {
        this.bounds = bounds != null ? new Rectangle(bounds) : null;
    }

    public boolean isMaximized() {
        return maximized;
    }

    public void setMaximized(boolean maximized) {
        this.maximized = maximized;
    }

    public void saveState(@NotNull StateWriter writer) {
        if (bounds != null) {
            writer.writeInt("x", bounds.x);
            writer.writeInt("y", bounds.y);
            writer.writeInt("width", bounds.width);
            writer.writeInt("height", bounds.height);
        }
        writer.writeBoolean("maximized", maximized);
    }

    /**
     * Bounds are taken only when width and height are stored.
     */
    public void loadState(@NotNull StateReader reader) throws ReadException {
        int width = reader.readInt("width", -1);
        int height = reader.readInt("height", -1);
        if (width >= 0 && height >= 0) {
            bounds = new Rectangle(reader.readInt("x", 0), reader.readInt("y", 0), width, height);
        }
        maximized = reader.readBoolean("maximized", maximized);
    }
}
