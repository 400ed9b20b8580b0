package talvatra;

/**
 * Makes the working copy of a repository profile that an editor changes: a deep copy whose
 * objects are created by the given registry (and so bound to its environment).
 */
final class ProfileResolver {
    private ProfileResolver() {
    }

    static Object resolve(ConnectionProfile profile, Registry registry) {
        return Copier.copy((Copyable) profile, registry);
    }
}
