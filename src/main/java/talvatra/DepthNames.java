package talvatra;

/**
 * The names of working-copy depths as the user sees them next to a directory.
 */
final class DepthNames {
    private DepthNames() {
    }

    static String toLabel(DepthSetting depth) {
        if (depth == DepthSetting.EMPTY) {
            return "empty";
        } else if (depth == DepthSetting.FILES) {
            return "files only";
        } else if (depth == DepthSetting.IMMEDIATES) {
            return "immediate children";
        }
        return "fully recursive";
    }
}
