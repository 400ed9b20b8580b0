package talvatra;

/**
 * How a comparison treats whitespace and line endings: ignore all whitespace, ignore changes in
 * the amount of whitespace, ignore end-of-line differences.
 */
public final class DiffConfig {
    private boolean ignoreAll;
    private boolean ignoreAmount;
    private boolean ignoreEol;

    public boolean isIgnoreAll() {
        return ignoreAll;
    }

    public void setIgnoreAll(boolean ignoreAll) {
        this.ignoreAll = ignoreAll;
    }

    public boolean isIgnoreAmount() {
        return ignoreAmount;
    }

    public void setIgnoreAmount(boolean ignoreAmount) {
        this.ignoreAmount = ignoreAmount;
    }

    public boolean isIgnoreEol() {
        return ignoreEol;
    }

    public void setIgnoreEol(boolean ignoreEol) {
        this.ignoreEol = ignoreEol;
    }
}
