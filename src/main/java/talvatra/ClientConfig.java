package talvatra;

/**
 * TODO-DOC
 */
interface ClientConfig {
}
