package talvatra;

/**
 * Move-detection options that compare file contents, reporting progress when given a progress.
 */
public final class DefaultSmartMoveOptions implements SmartMoveOptions {
    private final OperationProgress progress;
    private final boolean compareContent;

    public DefaultSmartMoveOptions(OperationProgress progress, boolean compareContent) {
        this.progress = progress;
        this.compareContent = compareContent;
    }

    public boolean isCompareContent() {
        return compareContent;
    }

    /**
     * Where the detection reports its progress; null for nowhere.
     */
    public OperationProgress getProgress() {
        return progress;
    }
}
