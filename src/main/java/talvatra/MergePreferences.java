package talvatra;

/**
 * The merge preview's preferences: whether the preview is skipped for merges that default SVN
 * merge handles alike, and whether that warning is skipped.
 */
public final class MergePreferences {
    private boolean skipSimilar;
    private boolean skipWarning;

    public boolean isSkipSimilar() {
        return skipSimilar;
    }

    public void setSkipSimilar(boolean skipSimilar) {
        this.skipSimilar = skipSimilar;
    }

    public boolean isSkipWarning() {
        return skipWarning;
    }

    public void setSkipWarning(boolean skipWarning) {
        this.skipWarning = skipWarning;
    }
}
