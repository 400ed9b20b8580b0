package talvatra;

/**
 * TODO-DOC
 */
final class HistoryActionFactory {
}
