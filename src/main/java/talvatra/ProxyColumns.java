package talvatra;

/**
 * Titles of the columns of the proxy table.
 */
final class ProxyColumns {
    private ProxyColumns() {
    }

    public static String hostColumn() {
        return "Name";
    }

    public static String endpointColumn() {
        return "Server";
    }
}
