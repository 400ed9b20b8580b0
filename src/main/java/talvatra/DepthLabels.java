package talvatra;

/**
 * Texts that name the four depths in choosers and summaries.
 */
final class DepthLabels {
    private DepthLabels() {
    }

    static String getLabel(DepthSetting depth) {
        if (depth == DepthSetting.EMPTY) {
            return "Only this item";
        }
        if (depth == DepthSetting.FILES) {
            return "Only file children";
        }
        if (depth == DepthSetting.IMMEDIATES) {
            return "Immediate children";
        }
        return "Fully recursive";
    }
}
