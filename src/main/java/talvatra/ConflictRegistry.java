package talvatra;

/**
 * TODO-DOC
 */
final class ConflictRegistry {
}
