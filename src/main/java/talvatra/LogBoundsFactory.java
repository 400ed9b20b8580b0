package talvatra;

/**
 * Creates the empty log window settings that a "LogBounds" entry is read into.
 */
final class LogBoundsFactory implements Factory {
    public Copyable create() {
        return new LogSplitSettings();
    }
}
