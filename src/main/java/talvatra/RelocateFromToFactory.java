package talvatra;

/**
 * Creates the empty relocation pair that a "RelocateFromTo" entry is read into.
 */
final class RelocateFromToFactory implements Factory {
    public Copyable create() {
        return UrlPair.empty();
    }
}
