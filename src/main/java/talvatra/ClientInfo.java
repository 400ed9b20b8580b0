package talvatra;

/**
 * TODO-DOC
 */
interface ClientInfo {
}
