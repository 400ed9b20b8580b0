/*
 * Copies the absolute file-system path of each selected item to the clipboard, one line per item.
 * Like the other copy actions it is created only for an active context state, registers itself on
 * construction and accepts every item.
 */
package talvatra;

public final class CopyPathAction extends CopyToClipboardAction {
    public static CopyPathAction create(OperationContext2 actionManager, Context c) {
        if (actionManager == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (c == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        if (!c.getState().isActive()) {
            return null;
        }
        return new CopyPathAction(actionManager, c);
    }

    private CopyPathAction(OperationContext2 actionManager, Context context) {
        if (actionManager == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (context == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        super(actionManager, context);
        actionManager.register(this);
    }

    @Override
    protected boolean accepts(TreeItem item) {
        return true;
    }

    @Override
    protected String formatItem(TreeItem item) {
        // getAbsolutePath resolves a relative file against the current working directory of the
        // process.
        return item.getFile().getAbsolutePath();
    }
}
