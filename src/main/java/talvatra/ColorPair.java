/*
 * Holds a normal colour and a selected colour, and stores them through a settings writer and
 * reader as decimal RGB text under the keys "normal" and "selected". toText and toColor convert
 * between the two forms, and either colour may be null. readFrom passes the current value as the
 * default, so a missing entry keeps it.
 */
package talvatra;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

/**
 * A color and its variant for selected items, kept as one settings object. Colors are stored as
 * RGB values.
 */
public final class ColorPair implements Copyable {
    private Color normalColor;
    private Color selectedColor;

    public ColorPair() {
    }

    public ColorPair(Color normalColor, Color selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    public Color getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(Color normalColor) {
        this.normalColor = normalColor;
    }

    public Color getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(Color selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeString("normal", toText(normalColor));
        writer.writeString("selected", toText(selectedColor));
    }

    /**
     * An absent entry keeps the current color.
     */
    public void readFrom(@NotNull Reader reader) {
        normalColor = toColor(reader.readString("normal", toText(normalColor)));
        selectedColor = toColor(reader.readString("selected", toText(selectedColor)));
    }

    private static String toText(Color color) {
        // The 0xFFFFFF mask drops the alpha byte, so opaque red 0xFFFF0000 is stored as 16711680.
        // Reading it back with new Color(int) gives opaque red, so any transparency is lost.
        return color != null ? Integer.toString(color.getRGB() & 0xFFFFFF) : null;
    }

    private static Color toColor(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new Color(Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            throw new ReadException("Bad color '" + text + "'", e);
        }
    }
}
