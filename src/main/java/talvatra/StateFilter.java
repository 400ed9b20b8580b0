package talvatra;

/**
 * Which entries a status read reports: all of them, or only versioned ones.
 */
public enum StateFilter {
    ALL, VERSIONED
}
