/*
 * Feeds the ListEditor of a RootPathsDialog: it hands over the dialog's live item list and picks a
 * starting folder from the dialog's parent window.
 */
package talvatra;

import java.io.File;

class DirectoryListSource implements ListSource {
    final RootPathsDialog owner;

    DirectoryListSource(RootPathsDialog owner) {
        this.owner = owner;
    }

    @Override
    public ItemList getPaths() {
        return this.owner.pathList.getItems();
    }

    @Override
    public File getStartDirectory(TableController context) {
        // No file is passed, so the start folder comes from the parent window alone.
        return FileResolver.resolve(null, this.owner.getParentWindow());
    }

    public boolean acceptPath(File file, TableController context) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean accept(Object value, TableController context) {
        // Casts the value to File, so the list is expected to hold only File items.
        return acceptPath((File) value, context);
    }
}
