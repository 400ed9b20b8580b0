package talvatra;

/**
 * TODO-DOC
 */
interface ValueHolder {
}
