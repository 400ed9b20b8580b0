package talvatra;

/**
 * TODO-DOC
 */
interface ListenerRegistry {
}
