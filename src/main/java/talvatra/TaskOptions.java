package talvatra;

/**
 * TODO-DOC
 */
final class TaskOptions {
}
