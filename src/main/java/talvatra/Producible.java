package talvatra;

/**
 * TODO-DOC
 */
interface Producible {
}
