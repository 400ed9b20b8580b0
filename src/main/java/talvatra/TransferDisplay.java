package talvatra;

/**
 * TODO-DOC
 */
interface TransferDisplay {
}
