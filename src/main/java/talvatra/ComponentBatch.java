package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Collects the buttons and labels of one panel, dialog or menu and gives them keyboard mnemonics
 * that do not clash. Mnemonics set before apply are kept; the others get the first free letter or
 * digit of their text, preferring the first letter of a word.
 */
public final class ComponentBatch {
    private final List<JComponent> components = new ArrayList<JComponent>();

    public static ComponentBatch create() {
        return new ComponentBatch();
    }

    private ComponentBatch() {
    }

    /**
     * Adds a button, menu item or label; other components have no mnemonic and are ignored.
     */
    public void add(JComponent component) {
        if (component instanceof AbstractButton || component instanceof JLabel) {
            components.add(component);
        }
    }

    public void apply() {
        Set<Character> used = new HashSet<Character>();
        for (JComponent component : components) {
            int mnemonic = getMnemonic(component);
            if (mnemonic != 0) {
                used.add(Character.toUpperCase((char) mnemonic));
            }
        }
        for (JComponent component : components) {
            String text = getText(component);
            if (getMnemonic(component) != 0 || text == null) {
                continue;
            }
            int index = findIndex(text, used);
            if (index >= 0) {
                char key = Character.toUpperCase(text.charAt(index));
                used.add(key);
                setMnemonic(component, key, index);
            }
        }
    }

    /**
     * The index of the first free word start, else of the first free letter or digit, else -1.
     */
    private static int findIndex(String text, Set<Character> used) {
        for (int i = 0; i < text.length(); i++) {
            boolean wordStart = i == 0 || !Character.isLetterOrDigit(text.charAt(i - 1));
            if (wordStart && isFree(text.charAt(i), used)) {
                return i;
            }
        }
        for (int i = 0; i < text.length(); i++) {
            if (isFree(text.charAt(i), used)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only ASCII letters and digits map directly to key codes.
     */
    private static boolean isFree(char c, Set<Character> used) {
        char upper = Character.toUpperCase(c);
        return ((upper >= 'A' && upper <= 'Z') || (upper >= '0' && upper <= '9')) && !used.contains(upper);
    }

    private static String getText(JComponent component) {
        return component instanceof AbstractButton ? ((AbstractButton) component).getText() : ((JLabel) component).getText();
    }

    private static int getMnemonic(JComponent component) {
        return component instanceof AbstractButton ? ((AbstractButton) component).getMnemonic()
                : ((JLabel) component).getDisplayedMnemonic();
    }

    private static void setMnemonic(JComponent component, char key, int index) {
        if (component instanceof AbstractButton) {
            AbstractButton button = (AbstractButton) component;
            button.setMnemonic(key);
            button.setDisplayedMnemonicIndex(index);
        } else {
            JLabel label = (JLabel) component;
            label.setDisplayedMnemonic(key);
            label.setDisplayedMnemonicIndex(index);
        }
    }
}
