/*
 * Stores checkout preferences: a history of previously used directories and the kind of checkout
 * target. Both are written to and read from settings under two fixed keys.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CheckoutSettings implements Copyable {
    private final DirectoryHistory store;
    private CheckOutTarget directoryType;

    public CheckoutSettings() {
        this.store = new DirectoryHistory();
    }

    public List getPreviousDirectories() {
        return Collections.unmodifiableList(this.store.getDirectories());
    }

    public CheckOutTarget getDirectoryType() {
        // Lazy default, so the type is never null when it is read, written or used as a fallback.
        if (this.directoryType == null) {
            this.directoryType = CheckOutTarget.DIRECT;
        }
        return this.directoryType;
    }

    public void setDirectoryType(final CheckOutTarget chkWTarget) {
        this.directoryType = chkWTarget;
    }

    public void addDirectory(final String a_directory) {
        this.store.add(a_directory, 5);
    }

    public void writeTo(@NotNull final SettingsWriter settingsWriter) {
        this.store.write("previousCheckoutDirectories", settingsWriter);
        CheckOutTarget.save(settingsWriter, "checkoutDirectoryType", this.getDirectoryType());
    }

    public void readFrom(@NotNull final Reader reader) throws ReadException {
        this.store.read("previousCheckoutDirectories", reader);
        // The current type is passed to load as its fallback value; for a fresh instance that
        // value is DIRECT.
        this.directoryType = CheckOutTarget.load(reader, "checkoutDirectoryType", this.getDirectoryType());
    }
}
