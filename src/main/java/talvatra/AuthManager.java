package talvatra;

/**
 * The edition check as the project and checkout code ask it: whether the licence in force unlocks
 * the Professional features (multiple roots, change sets, extended options). Every question is
 * answered by the one edition check.
 */
interface AuthManager extends EditionCheck {
    default boolean isEnabled() {
        return check();
    }

    default boolean isAuthenticated() {
        return check();
    }

    default boolean isLicensed() {
        return check();
    }
}
