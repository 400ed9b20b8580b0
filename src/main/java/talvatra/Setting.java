package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * One stored item of a tool bar's settings: an action or a separator. It shows itself to a
 * visitor and writes and reads its own entries.
 */
interface Setting extends Copyable {
    void accept(ItemVisitor visitor);

    void write(@NotNull SettingsWriter writer);

    void read(@NotNull Reader reader) throws ReadException;
}
