/*
 * Builds form labels whose text and alignment follow two static switches shared by the whole
 * process. The switches are read when each label is created, so changing them affects only labels
 * made afterwards.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

public final class FormLabel extends TextLabel {
    private final ChangeSource owner;

    private static boolean colonSuffix;
    private static boolean rightAligned;

    public static FormLabel create(String label, ChangeSource owner, Container parent) {
        FormLabel ret = new FormLabel(withColon(label), owner);
        // A null parent leaves the label unattached, for the caller to place.
        if (parent != null) {
            ComponentFactory.addTo(ret, parent);
        }
        return ret;
    }

    public static JLabel createLabel(String text, @NotNull Container parent) {
        return (JLabel) ComponentFactory.addTo(new FormLabel(withColon(text), null), parent);
    }

    public static void setColonSuffix(boolean colonSuffix) {
        FormLabel.colonSuffix = colonSuffix;
    }

    public static void setRightAligned(boolean rightAligned) {
        FormLabel.rightAligned = rightAligned;
    }

    /**
     * With the colon switch on, "Name" becomes "Name:", while "Name:" and any text that
     * StringUtils.emptyToNull maps to null stay as they are. Null becomes the empty string whether
     * or not the switch is on.
     */
    public static String withColon(String text) {
        if (text == null) {
            return "";
        } else if (!colonSuffix || text.endsWith(":") || StringUtils.emptyToNull(text) == null) {
            return text;
        } else {
            return text + ":";
        }
    }

    private FormLabel(@NotNull String text, ChangeSource owner) {
        this.owner = owner;

        if (rightAligned) {
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
        setText(text);
    }

    @Override
    public String toString() {
        return getText();
    }
}
