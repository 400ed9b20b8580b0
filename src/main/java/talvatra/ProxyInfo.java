package talvatra;

/**
 * TODO-DOC
 */
interface ProxyInfo {
}
