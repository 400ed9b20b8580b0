package talvatra;

/**
 * Makes the new proxy configurations that the proxy list adds; each is bound to the environment
 * that keeps its password.
 */
interface ProxyCallback {
    ProxyServer createProxy();
}
