package talvatra;

/**
 * TODO-DOC
 */
interface ProxySettings {
}
