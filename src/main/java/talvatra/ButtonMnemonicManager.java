/*
 * Collects buttons into one ComponentBatch and applies their mnemonics together when setMnemonics
 * runs on the event thread. Editors add their own components to the same batch through
 * installInto.
 */
package talvatra;

import com.miratra.openapi.gui.MnemonicManager;

import javax.swing.AbstractButton;

/**
 * <p>
 * MnemonicManager implementation, working with buttons.
 * </p>
 *
 * @see com.miratra.openapi.gui.GuiComponentFactory#createMnemonicManager()
 */
final class ButtonMnemonicManager implements MnemonicManager {
    /**
     * The manager is narrowed to ButtonMnemonicManager through ApiConverters.cast before its batch
     * is read. So only managers this class produced can take a target's components.
     */
    public static void installInto(ChangeSource target, MnemonicManager itemMnemonicManager) {
        target.addComponents(((ButtonMnemonicManager) ApiConverters.cast(itemMnemonicManager, ButtonMnemonicManager.class)).mnemonics);
    }

    public void add(AbstractButton button) {
        if (button == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        mnemonics.add(button);
    }

    private final ComponentBatch /*<AbstractButton>*/ mnemonics = ComponentBatch.create();

    /**
     * Apply mnemonics.
     */
    public void setMnemonics() {
        // Checks that the call runs on the event thread before the batch touches any button.
        Initializer.assertEventThread();
        mnemonics.apply();
    }
}
