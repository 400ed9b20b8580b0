package talvatra;

/**
 * TODO-DOC
 */
final class DefaultProxySettings implements ProxySettings {
}
