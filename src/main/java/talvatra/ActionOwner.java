package talvatra;

/**
 * TODO-DOC
 */
interface ActionOwner {
}
