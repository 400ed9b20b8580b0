/*
 * Copies the repository URL string of each selected item to the clipboard, one per line. An item
 * without a URL is not accepted, so a node selection containing any such item disables the action.
 */
package talvatra;

public final class CopyUrlToClipboardAction extends CopyToClipboardAction {
    public static CopyUrlToClipboardAction create(OperationContext2 actionManager, Context c) {
        if (actionManager == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (c == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        // As with the other copy actions, no instance exists for an inactive state and create
        // returns null.
        if (!c.getState().isActive()) {
            return null;
        }
        return new CopyUrlToClipboardAction(actionManager, c);
    }

    private CopyUrlToClipboardAction(OperationContext2 actionManager, Context context) {
        if (actionManager == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (context == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        super(actionManager, context);
        actionManager.register(this);
    }

    @Override
    protected boolean accepts(TreeItem item) {
        // This check keeps formatItem from dereferencing a null URL for nodes checked through
        // isEnabled.
        return item.getUrl() != null;
    }

    @Override
    protected String formatItem(TreeItem item) {
        return item.getUrl().getUrlString();
    }
}
