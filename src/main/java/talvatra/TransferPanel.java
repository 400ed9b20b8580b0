package talvatra;

/**
 * TODO-DOC
 */
interface TransferPanel {
}
