package talvatra;

/**
 * TODO-DOC
 */
final class WorkingCopyManager {
}
