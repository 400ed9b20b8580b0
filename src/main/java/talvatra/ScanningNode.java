package talvatra;

/**
 * The placeholder child shown while a directory is being loaded, or with the error of a failed
 * load.
 */
final class ScanningNode extends BrowserNode {
    private final String text;

    ScanningNode(BrowserNode parent, String text) {
        super(parent, parent.getPath(), parent.getUrl());
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
