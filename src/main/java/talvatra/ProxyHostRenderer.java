package talvatra;

import org.jetbrains.annotations.NotNull;

final class ProxyHostRenderer extends BaseTextColumn {
    public ProxyHostRenderer() {
        super(ProxyColumns.hostColumn());
    }

    /**
     * Shows getHostName, while the endpoint column joins getHost with the port.
     */
    public String renderHost(@NotNull ProxySettings proxy) {
        return proxy.getHostName();
    }

    @Override
    public String getText(Object o) {
        return renderHost((ProxySettings) o);
    }
}
