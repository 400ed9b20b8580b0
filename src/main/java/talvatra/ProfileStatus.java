package talvatra;

/**
 * Whether the user has accepted the connection of a repository profile yet.
 */
public enum ProfileStatus {
    UNKNOWN,
    ACCEPTED,
    REJECTED
}
