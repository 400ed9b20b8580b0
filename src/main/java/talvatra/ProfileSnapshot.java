package talvatra;

/**
 * A profile under edit: the stored original and a working copy that the editor changes. The
 * original only takes the edits when the snapshot is reset after a successful save.
 */
final class ProfileSnapshot {
    private final Copyable original;
    private final Registry registry;
    private final Copyable current;

    ProfileSnapshot(ConnectionProfile original, Registry registry) {
        this.original = (Copyable) original;
        this.registry = registry;
        this.current = Copier.copy(this.original, registry);
    }

    Object getOriginal() {
        return original;
    }

    Object getCurrent() {
        return current;
    }

    /**
     * Makes the original match the edited copy.
     */
    void reset() {
        Serializer.readInto(Serializer.write(current, null, registry), original, registry);
    }
}
