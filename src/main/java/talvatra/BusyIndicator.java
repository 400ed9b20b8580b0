package talvatra;

/**
 * TODO-DOC
 */
interface BusyIndicator {
}
