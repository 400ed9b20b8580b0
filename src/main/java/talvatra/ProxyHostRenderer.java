package talvatra;

import org.jetbrains.annotations.NotNull;

final class ProxyHostRenderer extends BaseTextColumn {
    public ProxyHostRenderer() {
        super(ProxyColumns.hostColumn());
    }

    /**
     * Shows the name the user knows the proxy by, while the endpoint column joins getHost with the port.
     */
    public String renderHost(@NotNull ProxySettings proxy) {
        return proxy.getName();
    }

    @Override
    public String getText(Object o) {
        return renderHost((ProxySettings) o);
    }
}
