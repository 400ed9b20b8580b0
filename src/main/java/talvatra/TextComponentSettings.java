package talvatra;

import java.awt.Font;

import org.jetbrains.annotations.NotNull;

/**
 * The font style and size of the program's text areas, such as the commit message editor.
 */
public final class TextComponentSettings implements Copyable {
    private int style = Font.PLAIN;
    private int size = 12;

    public static Registry create() {
        RegistryBuilder registry = new RegistryBuilder();
        registry.register("TextComponentSettings", TextComponentSettings.class, TextComponentSettings::new);
        return registry;
    }

    /**
     * A java.awt.Font style: PLAIN, BOLD, ITALIC or BOLD | ITALIC.
     */
    public int getStyle() {
        return style;
    }

    public int getSize() {
        return size;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeInt("style", style);
        writer.writeInt("size", size);
    }

    public void readFrom(@NotNull Reader reader) {
        style = reader.readInt("style", style);
        size = reader.readInt("size", size);
    }
}
