/*
 * Copies each item's path relative to its working copy, with the leading slash dropped and the
 * root shown as a dot. It is created only for an active state and accepts every item.
 */
package talvatra;

import java.io.File;

public final class CopyRelativePathAction extends CopyToClipboardAction {
    public static CopyRelativePathAction create(OperationContext2 actionManager, Context c) {
        if (actionManager == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (c == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        if (!c.getState().isActive()) {
            return null;
        }
        return new CopyRelativePathAction(actionManager, c);
    }

    private CopyRelativePathAction(OperationContext2 actionManager, Context context) {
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
        // For example, "/src/Main.java" becomes "src/Main.java", and both "" and "/" end up as
        // ".".
        String result = item.getPath().getRelativePath();
        if (result.startsWith("/")) {
            result = result.substring(1);
        }
        if (result.length() == 0) {
            result = ".";
        }
        // Passing the path through File turns forward slashes into the platform separator, for
        // example "src\Main.java" on Windows.
        return new File(result).getPath();
    }
}
