package talvatra;

/**
 * TODO-DOC
 */
final class TaskProcessor {
}
