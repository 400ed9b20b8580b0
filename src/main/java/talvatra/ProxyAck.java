package talvatra;

/**
 * Whether a proxy's settings were accepted by the last connection through it.
 */
enum ProxyAck {
    UNKNOWN,
    ACCEPTED,
    REJECTED
}
