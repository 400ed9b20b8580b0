package talvatra;

import java.io.File;

/**
 * Supplies the dialog's own list to the editor. The start directory comes from FileResolver with
 * no preset file.
 */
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
    public File getStartDirectory(ValueContext context) {
        return FileResolver.resolve(null, this.owner.getParentWindow());
    }

    public boolean acceptPath(File file, ValueContext context) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean accept(Object value, ValueContext context) {
        return acceptPath((File) value, context);
    }
}
