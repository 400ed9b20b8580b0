package talvatra;

/**
 * Move-detection options from the text file settings, reporting to a progress when given one.
 */
public final class DefaultSmartMoveOptions implements SmartMoveOptions {
    private final OperationProgress progress;
    private final String encoding;

    public DefaultSmartMoveOptions(OperationProgress progress, String encoding) {
        this.progress = progress;
        this.encoding = encoding;
    }

    public String getEncoding() {
        return encoding;
    }

    /**
     * Where the detection reports its progress; null for nowhere.
     */
    public OperationProgress getProgress() {
        return progress;
    }
}
