package talvatra;

/**
 * TODO-DOC
 */
interface ActionHost {
}
