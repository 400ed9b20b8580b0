/*
 * Table column showing a proxy as host and port joined by a colon; for example, host "gw" with
 * port 3128 shows as "gw:3128".
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class ProxyEndpointRenderer extends BaseTextColumn {
    public ProxyEndpointRenderer() {
        super(ProxyColumns.endpointColumn());
    }

    public String format(@NotNull ProxySettings proxy) {
        return proxy.getHost() + ":" + proxy.getPort();
    }

    @Override
    public String getText(Object o) {
        return format((ProxySettings) o);
    }
}
