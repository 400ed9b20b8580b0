/*
 * Table column that shows each File item as its absolute path.
 */
package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;

class DirectoryRenderer extends BaseTextColumn {
    final RootPathsDialog owner;

    DirectoryRenderer(RootPathsDialog owner, String s) {
        super(s);
        this.owner = owner;
    }

    public String toDisplayString(@NotNull File from) {
        return from.getAbsolutePath();
    }

    @Override
    public String getText(Object item) {
        // The item is cast to File, so any other item type fails here.
        return toDisplayString((File) item);
    }
}
