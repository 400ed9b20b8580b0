package talvatra;

/**
 * TODO-DOC
 */
final class RunnableNames {
}
